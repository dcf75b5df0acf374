/*
 * Handles a settings click by building a fresh CacheClickListener for the same activity and
 * passing the click on to it.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ClearCacheClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        new CacheClickListener(activity).onClick(view);
    }
}
