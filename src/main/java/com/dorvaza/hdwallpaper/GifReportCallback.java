/*
 * Handles the result of sending a GIF report. It shows the activity's progress dialog while the
 * request runs, then hides it and reports the outcome in a toast.
 */
package com.dorvaza.hdwallpaper;

import android.widget.Toast;

import com.abahapps.simpleshirtsuitfashionmen.R;

import app.wallpaper.listener.StatusListener;

class GifReportCallback implements StatusListener {
    final GIFsDetailsActivity activity;

    GifReportCallback(GIFsDetailsActivity gIFsDetailsActivity) {
        this.activity = gIFsDetailsActivity;
    }

    @Override
    public void onResult(String result, String success, String message) {
        // The progress dialog is dismissed first, so it is hidden whatever the result.
        activity.progressDialog.dismiss();
        // Only a result of "1" can close the report sheet; any other result shows the
        // no-connection text and leaves the sheet open.
        if (result.equals("1")) {
            // With result "1" but a success flag other than "1", no message is shown and the report dialog
            // stays open.
            if (!success.equals("1")) {
                return;
            }
            activity.reportSheet.dismiss();
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else {
            GIFsDetailsActivity gIFsDetailsActivity = activity;
            Toast.makeText(gIFsDetailsActivity, gIFsDetailsActivity.getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }
}
