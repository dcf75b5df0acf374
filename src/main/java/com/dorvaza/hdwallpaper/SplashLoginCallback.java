/*
 * Completes the login started from the splash screen, storing the user in AppConfig when it
 * succeeds, and then opens the main screen either way.
 */
package com.dorvaza.hdwallpaper;

import com.dorvaza.utils.AppConfig;

import app.wallpaper.item.UserInfo;
import app.wallpaper.listener.LoginListener;

class SplashLoginCallback implements LoginListener {
    final SplashActivity activity;

    SplashLoginCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onResult(String success, String id, String Msg1, String Msg2, String Msg3) {
        // Both flags must equal "1"; Msg2 and Msg3 go into UserInfo together with the saved email
        // and an empty fourth field.
        if (success.equals("1") && id.equals("1")) {
            AppConfig.user = new UserInfo(Msg2, Msg3, activity.prefs.getSavedEmail(), "");
            AppConfig.loggedIn = true;
        }
        activity.openMain();
    }

    @Override
    public void onStart() {
    }
}
