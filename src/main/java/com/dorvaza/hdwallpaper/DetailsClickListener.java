package com.dorvaza.hdwallpaper;

import android.view.View;

class DetailsClickListener implements View.OnClickListener
{
	final WallPaperDetailsActivity activity;

	DetailsClickListener(WallPaperDetailsActivity wallPaperDetailsActivity)
	{
		activity = wallPaperDetailsActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showRatingDialog();
	}
}
