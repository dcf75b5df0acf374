package com.dorvaza.hdwallpaper;

import android.view.View;

/**
 * Opens the sheet that asks where the cropped wallpaper goes.
 */
class ApplyClickListener implements View.OnClickListener {
    final SetWallpaperActivity activity;

    ApplyClickListener(SetWallpaperActivity setWallpaperActivity) {
        this.activity = setWallpaperActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showSetOptions();
    }
}
