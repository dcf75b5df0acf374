/*
 * Share button handler: a "share" action at position 0 reaches appUtils.handleItemClick only when
 * the activity's checkPermission() returns true.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class ShareClickListener implements View.OnClickListener
{
	final WallPaperDetailsActivity activity;

	ShareClickListener(WallPaperDetailsActivity wallPaperDetailsActivity)
	{
		activity = wallPaperDetailsActivity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.checkPermission())
		{
			activity.appUtils.handleItemClick(0, "share");
		}
	}
}
