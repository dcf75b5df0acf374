package app.ui.gallery;

import android.view.View;

/**
 * Fab click on the favourites grid that calls recyclerView.smoothScrollToPosition(0).
 */
class FavouriteScrollToTopListener implements android.view.View.OnClickListener {
    final FavouriteWallpapersFragment owner;

    FavouriteScrollToTopListener(FavouriteWallpapersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.recyclerView.smoothScrollToPosition(0);
    }
}
