package com.dorvaza.hdwallpaper;

import android.widget.Toast;

import com.abahapps.simpleshirtsuitfashionmen.R;

import app.wallpaper.listener.StatusListener;

/**
 * Handles the wallpaper report result, as GifReportCallback does for GIFs; the progress dialog
 * closes on every path.
 */
class ReportCallback implements StatusListener {
    final WallPaperDetailsActivity activity;

    ReportCallback(WallPaperDetailsActivity wallPaperDetailsActivity) {
        this.activity = wallPaperDetailsActivity;
    }

    @Override
    public void onResult(String result, String success, String message) {
        activity.progressDialog.dismiss();
        if (result.equals("1")) {
            // A reply the server did not accept leaves the report sheet open, with no message.
            if (!success.equals("1")) {
                return;
            }
            activity.reportSheet.dismiss();
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }
}
