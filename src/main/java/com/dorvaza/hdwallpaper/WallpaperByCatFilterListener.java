package com.dorvaza.hdwallpaper;

import android.view.View;

/**
 * The colour "go" button of the category screen: reloads from page 1 with the chosen colours.
 */
class WallpaperByCatFilterListener implements View.OnClickListener {
    final WallpaperByCatActivity activity;

    WallpaperByCatFilterListener(WallpaperByCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filter = activity.colorAdapter.getSelectedIds();
        activity.wallpapers.clear();
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        activity.page = 1;
        activity.reloadPending = false;
        activity.isOver = false;
        activity.loadWallpapers();
    }
}
