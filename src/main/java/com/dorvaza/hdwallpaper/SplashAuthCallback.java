package com.dorvaza.hdwallpaper;

import com.abahapps.simpleshirtsuitfashionmen.R;

import app.core.listeners.AboutListener;

/**
 * Handles the access check: saves data and continues on success, otherwise shows an error dialog.
 */
class SplashAuthCallback implements AboutListener {
    final SplashActivity activity;

    SplashAuthCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onEnd(String success, String id, String Msg) {
        String Msg1;
        SplashActivity splashActivity;
        if (success.equals("1")) {
            // An id of "-1" means unauthorized and shows the server's own message.
            if (id.equals("-1")) {
                splashActivity = activity;
                Msg1 = splashActivity.getString(R.string.error_unauth_access);
            } else {
                activity.utilsHelper.addToAbout();
                activity.openNotificationTarget();
                return;
            }
        } else {
            splashActivity = activity;
            Msg1 = splashActivity.getString(R.string.server_error);
            // On failure the server message is replaced with the no-connection text.
            Msg = activity.getString(R.string.server_no_conn);
        }
        splashActivity.showErrorDialog(Msg1, Msg);
    }

    @Override
    public void onStart() {
    }
}
