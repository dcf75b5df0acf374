/*
 * Opens the GIF rating dialog from a click by calling the details activity's showRatingDialog.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class GifRatingOpenListener implements View.OnClickListener {
    final GIFsDetailsActivity activity;

    GifRatingOpenListener(GIFsDetailsActivity gIFsDetailsActivity) {
        this.activity = gIFsDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showRatingDialog();
    }
}
