/*
 * Dialog button listener whose onClick does nothing, leaving any effect of the press to the dialog
 * itself.
 */
package com.dorvaza.hdwallpaper;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	DismissClickListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
