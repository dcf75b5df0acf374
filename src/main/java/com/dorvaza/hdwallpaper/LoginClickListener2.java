package com.dorvaza.hdwallpaper;

import android.view.View;

/**
 * Starts login from the login button.
 */
class LoginClickListener2 implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener2(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.validateForm();
    }
}
