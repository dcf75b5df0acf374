/*
 * Applies the notification switch in two places: it sets the OneSignal push subscription and
 * records the same value in the activity's prefs.
 */
package com.dorvaza.hdwallpaper;

import android.widget.CompoundButton;

import com.onesignal.OneSignal;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    NotificationSwitchListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        OneSignal.setSubscription(isChecked);
        activity.prefs.setNotification(isChecked);
    }
}
