/*
 * Calls submitRegistration only after RegisterActivity's validateForm returns true, so nothing is
 * sent while validation fails.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.validateForm()) {
            this.activity.submitRegistration();
        }
    }
}
