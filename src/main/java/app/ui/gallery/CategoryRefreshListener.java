package app.ui.gallery;

import android.view.View;

/**
 * Reloads the wallpapers with the filter currently selected in the filter adapter.
 */
class CategoryRefreshListener implements View.OnClickListener {
    final CategoryWallpaperFragment fragment;

    CategoryRefreshListener(CategoryWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectedFilter = this.fragment.filterAdapter.getSelected();
        // The list is cleared and the adapter notified before loading, so old items never mix with
        // the new results.
        this.fragment.wallpapers.clear();
        if (this.fragment.wallpaperAdapter != null) {
            this.fragment.wallpaperAdapter.notifyDataSetChanged();
        }

        this.fragment.loadWallpapers();
    }
}
