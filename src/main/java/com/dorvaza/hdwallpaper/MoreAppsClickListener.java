/*
 * Opens the link held in the play_more_apps string with a VIEW intent, leaving it to whichever app
 * handles that URI.
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.abahapps.simpleshirtsuitfashionmen.R;

class MoreAppsClickListener implements View.OnClickListener {
    final SettingActivity activity;

    MoreAppsClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.play_more_apps))));
    }
}
