/*
 * Starts a share of the shown GIF through the activity's item-click handler, but only when
 * checkPermission returns true.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class GifShareClickListener implements View.OnClickListener {
    final GIFsDetailsActivity activity;

    GifShareClickListener(GIFsDetailsActivity gIFsDetailsActivity) {
        this.activity = gIFsDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkPermission()) {
            activity.utils.handleItemClick(0, "share");
        }
    }
}
