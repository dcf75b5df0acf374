/*
 * Shows the favourites fab once the first visible grid item is past index 6 and hides it
 * otherwise, checking again on each scroll callback. For example, a first visible index of 7 shows
 * the fab and 6 hides it.
 */
package app.ui.gallery;

import androidx.recyclerview.widget.RecyclerView;

class WallScrollListener extends RecyclerView.OnScrollListener {
    final FavouriteWallpapersFragment owner;

    WallScrollListener(FavouriteWallpapersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.owner.layoutManager.findFirstVisibleItemPosition() > 6) {
            this.owner.fab.show();
        } else {
            this.owner.fab.hide();
        }
    }
}
