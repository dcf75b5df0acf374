package com.dorvaza.hdwallpaper;

import android.app.ProgressDialog;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;

import app.wallpaper.listener.RateListener;

/**
 * Handles the result of submitting a rating for the wallpaper shown in the pager: the rating sent
 * becomes the item's user rating and the bar shows the new average.
 */
class RatingSubmitCallback implements RateListener {
    final WallPaperDetailsActivity activity;
    final ProgressDialog progressDialog;
    final String rate;

    RatingSubmitCallback(WallPaperDetailsActivity wallPaperDetailsActivity, ProgressDialog progressDialog, String rate) {
        this.activity = wallPaperDetailsActivity;
        this.progressDialog = progressDialog;
        this.rate = rate;
    }

    @Override
    public void onResult(String success, String message, float newRate) {
        if (success.equals("true")) {
            activity.appUtils.showMessage(activity.rootLayout, message);
            // A message containing "already" means this device rated before; nothing changes.
            if (!message.contains("already")) {
                AppConfig.detailsList.get(activity.viewPager.getCurrentItem()).setUserRate(rate);
                activity.ratingBar.setRating(newRate);
            }
        } else {
            activity.appUtils.showMessage(activity.rootLayout, activity.getResources().getString(R.string.server_no_conn));
        }
        // The rating dialog is dismissed on both success and failure.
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
