/*
 * Filters the GIF adapter on each text change while the search view is expanded and the adapter
 * exists. Change returns true so the SearchView does no default handling, while submit returns
 * false and leaves submission to the SearchView.
 */
package app.ui.gallery;

import androidx.appcompat.widget.SearchView;

class FavouriteGifSearchListener implements SearchView.OnQueryTextListener {
    final GifsFragment fragment;

    FavouriteGifSearchListener(GifsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (!this.fragment.searchView.isIconified() && this.fragment.gifAdapter != null) {
            this.fragment.gifAdapter.getFilter().filter(newText);
            this.fragment.gifAdapter.notifyDataSetChanged();
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
