/*
 * Opens the GIF report sheet from a click by calling the details activity's showReportSheet.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class GifReportOpenListener implements View.OnClickListener {
    final GIFsDetailsActivity activity;

    GifReportOpenListener(GIFsDetailsActivity gIFsDetailsActivity) {
        this.activity = gIFsDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showReportSheet();
    }
}
