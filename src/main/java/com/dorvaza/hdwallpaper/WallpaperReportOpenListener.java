/*
 * Opens the report sheet on the wallpaper details screen when the attached view is tapped.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class WallpaperReportOpenListener implements View.OnClickListener {
    final WallPaperDetailsActivity activity;

    WallpaperReportOpenListener(WallPaperDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReportSheet();
    }
}
