package com.dorvaza.hdwallpaper;

import android.view.View;

/**
 * Skips the login from the skip button: opens the main screen.
 */
class SkipLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SkipLoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openMainActivity();
    }
}
