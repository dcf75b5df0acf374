package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.view.View;

import com.abahapps.simpleshirtsuitfashionmen.R;

/**
 * Shares a text with this app's name and Play Store link, in the form the details screens use.
 */
class ShareAppClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ShareAppClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.get_more_wall) + "\n" + activity.getString(R.string.app_name)
                + " - https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_wallpaper)));
    }
}
