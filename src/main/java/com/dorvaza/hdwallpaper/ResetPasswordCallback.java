/*
 * Drives ForgotPasswordActivity's progress dialog around one status request: onStart shows the
 * dialog and onResult dismisses it before showing exactly one toast.
 */
package com.dorvaza.hdwallpaper;

import android.widget.Toast;

import com.abahapps.simpleshirtsuitfashionmen.R;

import app.wallpaper.listener.StatusListener;

/**
 * Handles the forgot-password reply: the server's message is shown whether it sent the mail or
 * not.
 */
class ResetPasswordCallback implements StatusListener {
    final ForgotPasswordActivity activity;

    ResetPasswordCallback(ForgotPasswordActivity forgotPasswordActivity) {
        this.activity = forgotPasswordActivity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onResult(String result, String success, String message) {
        activity.progressDialog.dismiss();
        // A result other than "1" means the request failed, so success is checked only after that:
        // "-1" gets the unauthorized text, and any other value shows the server's message.
        if (!result.equals("1")) {
            Toast.makeText(activity, activity.getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
        } else if (success.equals("-1")) {
            Toast.makeText(activity, activity.getString(R.string.error_unauth_access), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
