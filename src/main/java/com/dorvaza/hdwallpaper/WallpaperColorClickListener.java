/*
 * Toggles the tapped color in the category screen's picker; selecting a color starts no reload by
 * itself.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

import com.dorvaza.utils.ClickHelper;

class WallpaperColorClickListener implements ClickHelper.ItemClickListener {
    final WallpaperByCatActivity activity;

    WallpaperColorClickListener(WallpaperByCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.colorAdapter.toggleSelection(position);
    }
}
