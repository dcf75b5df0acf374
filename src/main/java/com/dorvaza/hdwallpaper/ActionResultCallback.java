package com.dorvaza.hdwallpaper;

import android.widget.Toast;

import com.abahapps.simpleshirtsuitfashionmen.R;

import app.wallpaper.listener.StatusListener;

/**
 * Handles the report send result; dismisses the progress dialog before anything else so it closes
 * on every path.
 */
class ActionResultCallback implements StatusListener {
    final GIFsDetailsActivity activity;

    ActionResultCallback(GIFsDetailsActivity gIFsDetailsActivity) {
        this.activity = gIFsDetailsActivity;
    }

    @Override
    public void onResult(String success, String id, String Msg) {
        activity.progressDialog.dismiss();
        if (success.equals("1")) {
            // With success "1" but an id other than "1", no message is shown and the report dialog
            // stays open.
            if (!id.equals("1")) {
                return;
            }
            activity.reportSheet.dismiss();
            Toast.makeText(activity, Msg, Toast.LENGTH_SHORT).show();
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
