/*
 * Chooses the splash screen's next step when run.
 */
package com.dorvaza.hdwallpaper;

import android.os.Handler;

class SplashCheckRunnable implements Runnable {
    final SplashActivity activity;

    SplashCheckRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        // The checks run in order: a first launch loads app details; without remember-me, main
        // opens after 2000 ms; with it, login is tried only when online, and otherwise main opens
        // at once.
        if (activity.prefs.isFirstOpen()) {
            activity.loadAppDetails();
        } else if (!activity.prefs.isRemembered()) {
            new Handler().postDelayed(new OpenMainRunnable(this), 2000);
        } else if (activity.adHelper.isNetworkAvailable()) {
            activity.loginUser();
        } else {
            activity.openMain();
        }
    }
}
