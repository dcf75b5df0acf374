/*
 * Flips the login screen's remember-me checkbox on each click, so a view other than the box itself
 * can toggle it.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class CheckboxToggleListener implements View.OnClickListener {
    final LoginActivity activity;

    CheckboxToggleListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.rememberMeCheckBox.setChecked(!activity.rememberMeCheckBox.isChecked());
    }
}
