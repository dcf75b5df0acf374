package app.ui.gallery;

import app.wallpaper.listener.ItemClickListener;

/**
 * Passes grid taps from WallpaperFragment2 on to api.
 */
class WallPositionCallback implements ItemClickListener {
    final WallpaperFragment2 fragment;

    WallPositionCallback(WallpaperFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // The id argument is always empty here.
        fragment.api.handleItemClick(position, "");
    }
}
