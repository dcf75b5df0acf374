/*
 * Closes the wallpaper details screen's rating dialog when its view is clicked, without sending
 * anything.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class WallpaperDismissClickListener implements View.OnClickListener {
    final WallPaperDetailsActivity activity;

    WallpaperDismissClickListener(WallPaperDetailsActivity wallPaperDetailsActivity) {
        this.activity = wallPaperDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.ratingDialog.dismiss();
    }
}
