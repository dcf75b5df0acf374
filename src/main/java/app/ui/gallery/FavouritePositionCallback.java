/*
 * Forwards a tapped grid position from the favourites adapter to the fragment's ImageHelper, with
 * an empty string as the second argument.
 */
package app.ui.gallery;

import app.wallpaper.listener.ItemClickListener;

class FavouritePositionCallback implements ItemClickListener {
    final FavouriteWallpapersFragment owner;

    FavouritePositionCallback(FavouriteWallpapersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        this.owner.api.handleItemClick(position, "");
    }
}
