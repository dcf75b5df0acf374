/*
 * Starts RegisterActivity over the login screen, which is not finished here, so it stays below the
 * registration screen.
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.view.View;

/**
 * Opens the registration screen from the login screen.
 */
class SignupClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SignupClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }
}
