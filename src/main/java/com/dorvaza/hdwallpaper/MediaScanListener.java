/*
 * Receives the media scanner's completion callback for a file saved by the GIF download task, and
 * takes no action when the scan finishes.
 */
package com.dorvaza.hdwallpaper;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final GIFsDetailsActivity.GifDownloadTask adapter;

    MediaScanListener(GIFsDetailsActivity.GifDownloadTask downloadTask) {
        this.adapter = downloadTask;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
