/*
 * Retries the app-details request from the splash screen when the dialog button is pressed,
 * calling the same loadAppDetails used on a first launch.
 */
package com.dorvaza.hdwallpaper;

import android.content.DialogInterface;

class SplashRetryDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashRetryDialogListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadAppDetails();
    }
}
