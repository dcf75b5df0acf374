/*
 * Shows the privacy policy dialog from a settings click by calling the activity's
 * showPrivacyDialog.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class PrivacyPolicyClickListener implements View.OnClickListener {
    final SettingActivity activity;

    PrivacyPolicyClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showPrivacyDialog();
    }
}
