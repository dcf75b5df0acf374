/*
 * Sends each click on the view it is set on to the details screen's rating dialog.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class WallpaperRatingOpenListener implements View.OnClickListener
{
	final WallPaperDetailsActivity activity;

	WallpaperRatingOpenListener(WallPaperDetailsActivity wallPaperDetailsActivity)
	{
		activity = wallPaperDetailsActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showRatingDialog();
	}
}
