/*
 * Turns item actions into a WallpaperDownloadTask started with the image of the wallpaper
 * currently shown in the pager. The position argument is ignored, so the pager's current item
 * decides the wallpaper. "download" becomes "save", "share" and "set" pass through unchanged, and
 * any other type does nothing.
 */
package com.dorvaza.hdwallpaper;

import app.wallpaper.listener.ItemClickCallback;
import com.dorvaza.utils.AppConfig;

class WallpaperActionListener implements ItemClickCallback
{
	final WallPaperDetailsActivity activity;

	WallpaperActionListener(WallPaperDetailsActivity wallPaperDetailsActivity)
	{
		activity = wallPaperDetailsActivity;
	}

	@Override
	public void onItemClick( int position, String type)
	{
		switch (type)
		{
			case "download":
				activity.new WallpaperDownloadTask("save").execute(new String[]{AppConfig.detailsList.get(activity.viewPager.getCurrentItem()).getImage()});
				return;

			case "share":
				activity.new WallpaperDownloadTask("share").execute(new String[]{AppConfig.detailsList.get(activity.viewPager.getCurrentItem()).getImage()});
				return;

			case "set":
				activity.new WallpaperDownloadTask("set").execute(new String[]{AppConfig.detailsList.get(activity.viewPager.getCurrentItem()).getImage()});
				break;
		}
	}
}
