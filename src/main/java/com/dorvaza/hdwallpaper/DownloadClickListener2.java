package com.dorvaza.hdwallpaper;

import android.view.View;

/**
 * Starts the download action only once the activity's permission check passes.
 */
class DownloadClickListener2 implements View.OnClickListener {
    final GIFsDetailsActivity activity;

    DownloadClickListener2(GIFsDetailsActivity gIFsDetailsActivity) {
        this.activity = gIFsDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkPermission()) {
            activity.utils.handleItemClick(0, "download");
        }
    }
}
