package com.dorvaza.hdwallpaper;

import android.view.View;

/**
 * Sends the password-reset request for the e-mail typed in.
 */
class ResetClickListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    ResetClickListener(ForgotPasswordActivity forgotPasswordActivity) {
        this.activity = forgotPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        activity.resetPassword();
    }
}
