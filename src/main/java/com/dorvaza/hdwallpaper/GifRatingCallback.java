/*
 * Handles a GIF rating request. It shows a progress dialog when the request starts, then reports
 * the server's answer. When a new rating is accepted it updates the current GIF's stored ratings,
 * and it always closes the dialogs.
 */
package com.dorvaza.hdwallpaper;

import android.app.ProgressDialog;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;

import app.wallpaper.listener.RateListener;

class GifRatingCallback implements RateListener {
    final GIFsDetailsActivity activity;
    final ProgressDialog progressDialog;

    GifRatingCallback(GIFsDetailsActivity gIFsDetailsActivity, ProgressDialog progressDialog) {
        this.activity = gIFsDetailsActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResult(String success, String Msg, float newRate) {
        // success arrives as the string "true", not as a boolean.
        if (success.equals("true")) {
            activity.utils.showMessage(activity.mainLayout, Msg);
            // A message containing "already" leaves the ratings unchanged; otherwise both the
            // average and the user rating are set to newRate, for example 4.0 becomes "4.0".
            if (!Msg.contains("already")) {
                AppConfig.gifList.get(activity.viewPager.getCurrentItem()).setAverageRating(String.valueOf(newRate));
                AppConfig.gifList.get(activity.viewPager.getCurrentItem()).setUserRating(String.valueOf(newRate));
                activity.ratingBar.setRating(newRate);
            }
        } else {
            activity.utils.showMessage(activity.mainLayout, activity.getResources().getString(R.string.server_no_conn));
        }
        // The rating dialog is dismissed on every outcome, success or failure.
        activity.ratingDialog.dismiss();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        progressDialog.show();
    }
}
