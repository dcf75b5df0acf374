/*
 * Starts ForgotPasswordActivity with an explicit intent from the held login activity, which is not
 * finished, so back returns to it.
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.view.View;

/**
 * Opens the forgot-password screen from the login screen.
 */
class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ForgotPasswordClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
    }
}
