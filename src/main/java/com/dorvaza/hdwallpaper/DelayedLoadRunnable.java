/*
 * Marks a reload as pending on the category activity before calling loadWallpapers, so that the
 * load can see the flag.
 */
package com.dorvaza.hdwallpaper;

class DelayedLoadRunnable implements Runnable {
    final WallpaperByCatScrollListener host;

    DelayedLoadRunnable(WallpaperByCatScrollListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.reloadPending = true;
        host.activity.loadWallpapers();
    }
}
