/*
 * Passes a tapped wallpaper position to the owner's network helper with an empty tag; that helper
 * decides how the tap is handled.
 */
package app.ui.gallery;

import app.wallpaper.listener.ItemClickListener;

class WallpaperItemListener implements ItemClickListener {

    final WallpaperFragment owner;

    WallpaperItemListener(WallpaperFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        this.owner.network.handleItemClick(position, "");
    }
}
