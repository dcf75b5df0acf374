/*
 * Shows the user's earlier rating of a GIF when the lookup returns. If a rating exists, the bar is
 * filled and the label thanks the user; otherwise the label asks for a rating.
 */
package com.dorvaza.hdwallpaper;

import android.widget.RatingBar;
import android.widget.TextView;

import com.abahapps.simpleshirtsuitfashionmen.R;

import app.wallpaper.listener.RateListener;

class RatingUpdateCallback implements RateListener {
    final GIFsDetailsActivity activity;
    final RatingBar ratingBar;
    final TextView textView;

    RatingUpdateCallback(GIFsDetailsActivity gIFsDetailsActivity, RatingBar ratingBar, TextView textView) {
        this.activity = gIFsDetailsActivity;
        this.ratingBar = ratingBar;
        this.textView = textView;
    }

    @Override
    public void onResult(String success, String Msg, float OldRating) {
        GIFsDetailsActivity gIFsDetailsActivity;
        TextView textView;
        int i;
        // Zero means no earlier rating. For example, success "true" with 3.0 fills three stars,
        // while 0.0 or any other success value leaves the bar as it was.
        if (OldRating == 0.0f || !success.equals("true")) {
            textView = this.textView;
            gIFsDetailsActivity = activity;
            i = R.string.rate_this_gif;
        } else {
            ratingBar.setRating(OldRating);
            textView = this.textView;
            gIFsDetailsActivity = activity;
            i = R.string.thanks_for_rating;
        }
        textView.setText(gIFsDetailsActivity.getString(i));
    }

    @Override
    public void onStart() {
    }
}
