/*
 * Applies the chosen colors to FavouriteWallpapersFragment. It stores the selected ids, empties
 * the list and refreshes any adapter so old items vanish, then reloads; clearing first keeps the
 * reload from appending to stale results.
 */
package app.ui.gallery;

import android.view.View;

class FavouriteColorFilterListener implements View.OnClickListener {
    final FavouriteWallpapersFragment fragment;

    FavouriteColorFilterListener(FavouriteWallpapersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.colorIds = this.fragment.colorsAdapter.getSelectedIds();
        this.fragment.wallpapers.clear();
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }

        this.fragment.loadFavourites();
    }
}
