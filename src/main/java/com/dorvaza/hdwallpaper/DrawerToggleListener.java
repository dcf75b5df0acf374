/*
 * Click handler that opens the MainActivity navigation drawer from its start edge, which follows
 * the layout direction.
 */
package com.dorvaza.hdwallpaper;

import android.view.Gravity;
import android.view.View;

class DrawerToggleListener implements View.OnClickListener
{
	final MainActivity activity;

	DrawerToggleListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.drawerLayout.openDrawer(Gravity.START);
	}
}
