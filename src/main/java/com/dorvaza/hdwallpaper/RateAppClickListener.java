package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's Play Store page so the user can rate it.
 */
class RateAppClickListener implements View.OnClickListener {
    final SettingActivity activity;

    RateAppClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
