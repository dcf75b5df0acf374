/*
 * Receives the media scanner's completion notice for a file handled by the wallpaper download task
 * it is built with; the callback takes no action.
 */
package com.dorvaza.hdwallpaper;

import android.media.MediaScannerConnection;
import android.net.Uri;

class DetailsScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final WallPaperDetailsActivity.WallpaperDownloadTask owner;

    DetailsScanListener(WallPaperDetailsActivity.WallpaperDownloadTask asyncTask) {
        this.owner = asyncTask;
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
    }
}
