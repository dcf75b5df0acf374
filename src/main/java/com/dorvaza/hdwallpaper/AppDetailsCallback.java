package com.dorvaza.hdwallpaper;

import android.widget.Toast;

import com.abahapps.simpleshirtsuitfashionmen.R;

import app.core.listeners.AboutListener;

/**
 * Shows the app details on the about screen once they have arrived, or a message when they could
 * not be had.
 */
class AppDetailsCallback implements AboutListener {
    final AboutActivity activity;

    AppDetailsCallback(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onEnd(String result, String status, String message) {
        activity.progressDialog.dismiss();
        if (!result.equals("1")) {
            Toast.makeText(activity, activity.getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
        } else if (status.equals("-1")) {
            // A refused app shows the server's reason instead of the details.
            activity.uiHelper.showErrorDialog(activity.getString(R.string.error_unauth_access), message);
        } else {
            activity.loadAppDetails();
        }
    }
}
