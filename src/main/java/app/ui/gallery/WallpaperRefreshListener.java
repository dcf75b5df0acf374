/*
 * Reloads the owner's wallpapers using the colours currently selected in the colour adapter,
 * emptying the shown list first.
 */
package app.ui.gallery;

import android.view.View;

class WallpaperRefreshListener implements View.OnClickListener {

    final WallpaperFragment owner;

    WallpaperRefreshListener(WallpaperFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.colorIds = this.owner.colorAdapter.getSelectedIds();
        this.owner.wallpapers.clear();

        if (this.owner.wallpaperAdapter != null) {
            // Notified at once so the grid does not keep rows for items just removed.
            this.owner.wallpaperAdapter.notifyDataSetChanged();
        }

        // For every start position except 3, paging restarts: page 1, adapter not yet created, and
        // more pages available. With 3, the paging state is kept.
        if (this.owner.initialPosition != 3) {
            this.owner.pageNumber = 1;
            this.owner.adapterCreated = false;
            this.owner.allLoaded = false;
        }

        this.owner.loadWallpapers();
    }
}
