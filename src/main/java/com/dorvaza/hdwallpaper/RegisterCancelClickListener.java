/*
 * Closes the registration screen when its cancel control is tapped, returning to the screen that
 * opened it.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class RegisterCancelClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterCancelClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
