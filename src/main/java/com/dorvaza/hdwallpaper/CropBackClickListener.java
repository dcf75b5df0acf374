package com.dorvaza.hdwallpaper;

import android.view.View;

/**
 * Leaves the crop screen without setting a wallpaper, like the back button.
 */
class CropBackClickListener implements View.OnClickListener {
    final SetWallpaperActivity activity;

    CropBackClickListener(SetWallpaperActivity setWallpaperActivity) {
        this.activity = setWallpaperActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
