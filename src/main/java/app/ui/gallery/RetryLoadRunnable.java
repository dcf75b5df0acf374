/*
 * Posted by WallEndlessScrollListener to fetch the next page. It sets adapterCreated to true, then
 * calls the fragment's loadWallpapers.
 */
package app.ui.gallery;

class RetryLoadRunnable implements Runnable {
    final WallEndlessScrollListener listener;

    RetryLoadRunnable(WallEndlessScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.adapterCreated = true;
        this.listener.fragment.loadWallpapers();
    }
}
