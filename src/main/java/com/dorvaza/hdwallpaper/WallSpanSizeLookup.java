/*
 * Gives each grid position its width in columns: positions where isLoading returns true take the
 * layout manager's span count, and all others take one column. adapter must be set before the
 * grid asks.
 */
package com.dorvaza.hdwallpaper;

import androidx.recyclerview.widget.GridLayoutManager;

class WallSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final WallpaperByCatActivity activity;

    WallSpanSizeLookup(WallpaperByCatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int i) {
        return (activity.adapter.isLoading(i) ?
                activity.gridLayoutManager.getSpanCount() : 1);
    }
}
