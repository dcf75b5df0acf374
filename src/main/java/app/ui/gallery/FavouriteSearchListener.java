/*
 * Filters the favourites grid as the search text changes. Submitting does nothing here and returns
 * false, which leaves the SearchView's default submit handling in place.
 */
package app.ui.gallery;

import androidx.appcompat.widget.SearchView;

class FavouriteSearchListener implements SearchView.OnQueryTextListener {
    final FavouriteWallpapersFragment owner;

    FavouriteSearchListener(FavouriteWallpapersFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters only once adapter exists and while searchView.isIconified() is false.
        if (!this.owner.searchView.isIconified() && this.owner.adapter != null) {
            this.owner.adapter.getFilter().filter(newText);
            this.owner.adapter.notifyDataSetChanged();
        }
        // Returning true marks each text change as handled.
        return true;
    }
}
