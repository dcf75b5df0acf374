package com.dorvaza.hdwallpaper;

import d.app.listeners.RetryListener;

/**
 * Forwards a retry request to the settings screen.
 */
class SettingActivityCallback implements RetryListener {
    final SettingActivity activity;

    SettingActivityCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onRetry() {
        activity.retry();
    }
}
