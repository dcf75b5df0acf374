package com.dorvaza.hdwallpaper;

import android.view.View;

/**
 * Closes the options sheet and sets the cropped image as the wallpaper of the lock screen.
 */
class SetLockClickListener implements View.OnClickListener {
    final SetWallpaperActivity activity;

    SetLockClickListener(SetWallpaperActivity setWallpaperActivity) {
        this.activity = setWallpaperActivity;
    }

    @Override
    public void onClick(View view) {
        activity.bottomSheet.dismiss();
        activity.new WallpaperSetTask().execute("lock");
    }
}
