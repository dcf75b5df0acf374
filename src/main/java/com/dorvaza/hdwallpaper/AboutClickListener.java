/*
 * Opens the about screen when the attached view is clicked, starting it from the settings activity
 * passed to the constructor.
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    AboutClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
