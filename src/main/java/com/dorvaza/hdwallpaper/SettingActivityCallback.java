package com.dorvaza.hdwallpaper;

import app.core.listeners.ConsentListener;

/**
 * Refreshes the settings screen's consent switch when the consent status changes.
 */
class SettingActivityCallback implements ConsentListener {
    final SettingActivity activity;

    SettingActivityCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onConsentUpdate() {
        activity.updateConsentSwitch();
    }
}
