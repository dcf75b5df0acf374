/*
 * Reapplies the color filter on WallByCategoryFragment. It reads the selected color ids, empties
 * the list and notifies the adapter if there is one, resets page to 1, clears adapterCreated and
 * loaded, and then loads from the start.
 */
package app.ui.gallery;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener {
    final WallByCategoryFragment fragment;

    RefreshClickListener(WallByCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.filter = this.fragment.colorsAdapter.getSelectedIds();
        this.fragment.wallpapers.clear();
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
        this.fragment.page = 1;
        this.fragment.adapterCreated = false;
        this.fragment.loaded = Boolean.valueOf(false);
        this.fragment.loadWallpapers();
    }
}
