/*
 * On a tap, a rating bar still at zero only prompts for a rating. Any other rating goes to the GIF
 * details screen's submitRating when the network is up; otherwise a no-internet message shows on
 * its main layout and nothing is sent.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.abahapps.simpleshirtsuitfashionmen.R;

/**
 * Sends the chosen GIF rating when one is set and the network is available.
 */
class RatingSubmitClickListener implements View.OnClickListener {
    final GIFsDetailsActivity activity;
    final RatingBar ratingBar;

    RatingSubmitClickListener(GIFsDetailsActivity gIFsDetailsActivity, RatingBar ratingBar) {
        this.activity = gIFsDetailsActivity;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View view) {
        // Zero is the bar's unset value, so an untouched bar never reaches submitRating.
        if (ratingBar.getRating() == 0.0f) {
            Toast.makeText(activity, activity.getString(R.string.enter_rating), Toast.LENGTH_SHORT).show();
        } else if (activity.utils.isNetworkAvailable()) {
            // The float goes as its string form, so four stars is sent as "4.0" and four and a
            // half as "4.5".
            activity.submitRating(String.valueOf(ratingBar.getRating()));
        } else {
            activity.utils.showMessage(activity.mainLayout, activity.getResources().getString(R.string.internet_not_connected));
        }
    }
}
