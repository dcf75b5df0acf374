/*
 * Receives the media scanner's completion notice for a file handled by the viewer's wallpaper
 * action task; the callback takes no action.
 */
package com.dorvaza.hdwallpaper;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ViewScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final WallPaperViewActivity.WallpaperActionTask parent;

    ViewScanListener(WallPaperViewActivity.WallpaperActionTask wallpaperActionTask) {
        this.parent = wallpaperActionTask;
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
    }
}
