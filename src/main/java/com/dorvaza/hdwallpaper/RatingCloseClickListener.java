/*
 * Dismisses the held activity's ratingDialog with no null check, so the dialog must exist before
 * this click can fire.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

/**
 * Closes the GIF rating dialog.
 */
class RatingCloseClickListener implements View.OnClickListener {
    final GIFsDetailsActivity activity;

    RatingCloseClickListener(GIFsDetailsActivity gIFsDetailsActivity) {
        this.activity = gIFsDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.ratingDialog.dismiss();
    }
}
