/*
 * Loads the next page for an endless scroll listener's fragment, setting adapterCreated first so
 * loadWallpapers sees the adapter as already created.
 */
package app.ui.gallery;

class WallpaperLoadRunnable implements Runnable {

    final WallpaperEndlessScrollListener owner;

    WallpaperLoadRunnable(WallpaperEndlessScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.adapterCreated = true;
        this.owner.fragment.loadWallpapers();
    }
}
