package com.dorvaza.hdwallpaper;

import com.dorvaza.utils.AppConfig;

import app.wallpaper.listener.ItemClickCallback;

/**
 * Sets the tapped wallpaper. The index must be valid for AppConfig.detailsList; the string argument
 * is unused.
 */
class WallPaperViewItemClickListener implements ItemClickCallback {
    final WallPaperViewActivity activity;

    WallPaperViewItemClickListener(WallPaperViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int i, String str) {
        this.activity.new WallpaperActionTask("set").execute(AppConfig.detailsList.get(i).getImage());
    }
}
