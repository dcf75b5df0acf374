/*
 * Dialog button handler that closes MainActivity by calling finish(), whichever button index
 * arrives.
 */
package com.dorvaza.hdwallpaper;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	ExitClickListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
