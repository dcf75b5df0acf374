/*
 * Sends a wallpaper rating from the dialog's rating bar after checking that a rating was chosen
 * and that the network is up.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.abahapps.simpleshirtsuitfashionmen.R;

class WallpaperRateClickListener implements View.OnClickListener {
    final WallPaperDetailsActivity activity;
    final RatingBar ratingBar;

    WallpaperRateClickListener(WallPaperDetailsActivity wallPaperDetailsActivity, RatingBar ratingBar) {
        this.activity = wallPaperDetailsActivity;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View view) {
        // Zero stars means nothing was chosen, so a toast asks for a rating.
        if (ratingBar.getRating() == 0.0f) {
            WallPaperDetailsActivity wallPaperDetailsActivity = activity;
            Toast.makeText(wallPaperDetailsActivity, wallPaperDetailsActivity.getString(R.string.enter_rating), Toast.LENGTH_SHORT).show();
        } else if (activity.appUtils.isNetworkAvailable()) {
            // The rating is sent as a string, for example 4.0 becomes "4.0".
            activity.sendRating(String.valueOf(ratingBar.getRating()));
        } else {
            // Without a network, a message is shown in the root layout and nothing is sent.
            activity.appUtils.showMessage(activity.rootLayout, activity.getResources().getString(R.string.internet_not_connected));
        }
    }
}
