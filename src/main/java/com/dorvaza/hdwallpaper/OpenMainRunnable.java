/*
 * When posted, calls the splash activity's openMain, reaching the activity through the
 * SplashCheckRunnable that scheduled it.
 */
package com.dorvaza.hdwallpaper;

class OpenMainRunnable implements Runnable {
    final SplashCheckRunnable splashCheck;

    OpenMainRunnable(SplashCheckRunnable splashCheckRunnable) {
        this.splashCheck = splashCheckRunnable;
    }

    @Override
    public void run() {
        splashCheck.activity.openMain();
    }
}
