package com.dorvaza.hdwallpaper;

import android.view.View;

/**
 * Skips the login from the skip button: opens the main screen.
 */
class LoginClickListener2 implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener2(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openMainActivity();
    }
}
