/*
 * Forwards an adapter tap in GifsFragment to its ImageHelper, with an empty string as the second
 * argument.
 */
package app.ui.gallery;

import app.wallpaper.listener.ItemClickListener;

class WallpaperPositionListener implements ItemClickListener {
    final GifsFragment fragment;

    WallpaperPositionListener(GifsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        this.fragment.network.handleItemClick(position, "");
    }
}
