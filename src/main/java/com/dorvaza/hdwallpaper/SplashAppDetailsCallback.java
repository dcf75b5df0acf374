/*
 * Handles the app-details response on the splash screen. On success it records the details through
 * favoriteStore and moves on to the notification target; in every other case it shows an error
 * dialog.
 */
package com.dorvaza.hdwallpaper;

import com.abahapps.simpleshirtsuitfashionmen.R;

import app.core.listeners.AboutListener;

class SplashAppDetailsCallback implements AboutListener {
    final SplashActivity activity;

    SplashAppDetailsCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onEnd(String result, String status, String message) {
        String Msg1;
        SplashActivity splashActivity;
        // A result of "1" with a status other than "-1" is the only success path, and it returns
        // before any dialog is shown.
        if (result.equals("1")) {
            // A status of "-1" means unauthorized and shows the server's own message.
            if (status.equals("-1")) {
                splashActivity = activity;
                Msg1 = splashActivity.getString(R.string.error_unauth_access);
            } else {
                activity.favoriteStore.addToAbout();
                activity.openNotificationTarget();
                return;
            }
        } else {
            splashActivity = activity;
            Msg1 = splashActivity.getString(R.string.server_error);
            // On a connection failure, the server's message is replaced with the local
            // no-connection text.
            message = activity.getString(R.string.server_no_conn);
        }
        splashActivity.showErrorDialog(Msg1, message);
    }

    @Override
    public void onStart() {
    }
}
