package app.ui.gallery;

import app.wallpaper.listener.ItemClickListener;

/**
 * Passes grid taps from GifListFragment on to api.
 */
class WallPositionCallback implements ItemClickListener {
    final GifListFragment fragment;

    WallPositionCallback(GifListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // The id argument is always empty here.
        fragment.api.handleItemClick(position, "");
    }
}
