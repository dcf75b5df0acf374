package app.ui.gallery;

import app.ui.listener.PositionClickListener;

/**
 * Sends a tapped position to the helper's click handling, with an empty type.
 */
class WallpaperPositionListener implements PositionClickListener {
    final GifsFragment fragment;

    WallpaperPositionListener(GifsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        this.fragment.network.handleItemClick(position, "");
    }
}
