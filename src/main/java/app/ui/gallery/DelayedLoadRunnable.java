/*
 * Runs a deferred page load for GifListFragment, setting adapterReady before calling
 * loadWallpapers so the flag is already true during the load.
 */
package app.ui.gallery;

class DelayedLoadRunnable implements Runnable {
    final GifEndlessScrollListener listener;

    DelayedLoadRunnable(GifEndlessScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.adapterReady = true;
        this.listener.fragment.loadWallpapers();
    }
}
