/*
 * Set-wallpaper button handler that passes a "set" action at position 0 to
 * appUtils.handleItemClick, with no permission check first.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class SetClickListener implements View.OnClickListener
{
	final WallPaperDetailsActivity activity;

	SetClickListener(WallPaperDetailsActivity wallPaperDetailsActivity)
	{
		activity = wallPaperDetailsActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.appUtils.handleItemClick(0, "set");
	}
}
