package com.dorvaza.hdwallpaper;

import app.core.listeners.ItemClickCallback;
import com.dorvaza.utils.AppData;

class WallpaperActionListener implements ItemClickCallback
{
	final WallPaperDetailsActivity activity;

	WallpaperActionListener(WallPaperDetailsActivity wallPaperDetailsActivity)
	{
		activity = wallPaperDetailsActivity;
	}

	@Override
	public void onClick( int position, String type)
	{
		switch (type)
		{
			case "download":
				activity.new WallpaperDownloadTask("save").execute(new String[]{AppData.wallpapers.get(activity.viewPager.getCurrentItem()).getImage()});
				return;

			case "share":
				activity.new WallpaperDownloadTask("share").execute(new String[]{AppData.wallpapers.get(activity.viewPager.getCurrentItem()).getImage()});
				return;

			case "set":
				activity.new WallpaperDownloadTask("set").execute(new String[]{AppData.wallpapers.get(activity.viewPager.getCurrentItem()).getImage()});
				break;
		}
	}
}
