/*
 * Download button handler: only after the activity's checkPermission() returns true does it pass a
 * "download" action at position 0 to appUtils.handleItemClick.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class DownloadClickListener implements View.OnClickListener
{
	final WallPaperDetailsActivity activity;

	DownloadClickListener(WallPaperDetailsActivity wallPaperDetailsActivity)
	{
		activity = wallPaperDetailsActivity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.checkPermission())
		{
			activity.appUtils.handleItemClick(0, "download");
		}
	}
}
