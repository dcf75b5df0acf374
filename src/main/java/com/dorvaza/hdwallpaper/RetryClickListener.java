package com.dorvaza.hdwallpaper;

import android.view.View;

/**
 * Delegates a retry click to the details activity.
 */
class RetryClickListener implements View.OnClickListener {
    final GIFsDetailsActivity activity;

    RetryClickListener(GIFsDetailsActivity gIFsDetailsActivity) {
        this.activity = gIFsDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showReportSheet();
    }
}
