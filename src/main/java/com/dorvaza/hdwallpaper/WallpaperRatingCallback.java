/*
 * Shows the user's earlier rating of a wallpaper when the lookup returns. If a rating exists, the
 * bar is filled and the label thanks the user; otherwise the label asks the user to rate the
 * wallpaper.
 */
package com.dorvaza.hdwallpaper;

import android.widget.RatingBar;
import android.widget.TextView;

import com.abahapps.simpleshirtsuitfashionmen.R;

import app.wallpaper.listener.RateListener;

class WallpaperRatingCallback implements RateListener {
    final WallPaperDetailsActivity activity;
    final RatingBar ratingBar;
    final TextView textView;

    WallpaperRatingCallback(WallPaperDetailsActivity wallPaperDetailsActivity, RatingBar ratingBar, TextView textView) {
        this.activity = wallPaperDetailsActivity;
        this.ratingBar = ratingBar;
        this.textView = textView;
    }

    @Override
    public void onResult(String success, String Msg, float OldRating) {
        WallPaperDetailsActivity wallPaperDetailsActivity;
        TextView textView;
        int i;
        // Zero means no earlier rating. For example, success "true" with 2.5 fills two and a half
        // stars, while 0.0 or any other success value keeps the bar as it was.
        if (OldRating == 0.0f || !success.equals("true")) {
            textView = this.textView;
            wallPaperDetailsActivity = activity;
            i = R.string.rate_this_wall;
        } else {
            ratingBar.setRating(OldRating);
            textView = this.textView;
            wallPaperDetailsActivity = activity;
            i = R.string.thanks_for_rating;
        }
        textView.setText(wallPaperDetailsActivity.getString(i));
    }

    @Override
    public void onStart() {
    }
}
