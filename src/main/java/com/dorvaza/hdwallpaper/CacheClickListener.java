package com.dorvaza.hdwallpaper;

import android.view.View;

import java.io.File;

/**
 * Deletes everything in the internal and external cache folders, then shows the new cache size.
 */
class CacheClickListener implements View.OnClickListener {
    final SettingActivity activity;

    CacheClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.cacheDialog.show();
        deleteContents(activity.getCacheDir());
        // Null when external storage is unavailable, as in updateCacheSize.
        deleteContents(activity.getExternalCacheDir());
        activity.updateCacheSize();
        activity.cacheDialog.dismiss();
    }

    /**
     * The folder itself stays; only what it holds is removed.
     */
    private static void deleteContents(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }
}
