/*
 * Fills the shared details list with the category screen's loaded wallpapers, then starts the
 * details screen with the tapped index as "pos".
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;

import com.dorvaza.utils.AppConfig;

import app.wallpaper.listener.ItemClickListener;

/**
 * Opens the details screen at the tapped wallpaper of the category screen.
 */
class WallpaperByCatOpenListener implements ItemClickListener {
    final WallpaperByCatActivity activity;

    WallpaperByCatOpenListener(WallpaperByCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(activity, WallPaperDetailsActivity.class);
        intent.putExtra("pos", position);
        // Cleared first, so position indexes only this screen's wallpapers, in grid order.
        AppConfig.detailsList.clear();
        AppConfig.detailsList.addAll(activity.wallpapers);
        activity.startActivity(intent);
    }
}
