/*
 * Writes the ad-consent choice from a settings switch into the consent SDK's shared
 * ConsentInformation, looked up with the activity as context.
 */
package com.dorvaza.hdwallpaper;

import android.widget.CompoundButton;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    ConsentSwitchListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A checked switch maps to PERSONALIZED and an unchecked one to NON_PERSONALIZED, so this
        // listener writes only these two statuses.
        if (isChecked) {
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
        } else {
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        }
    }
}
