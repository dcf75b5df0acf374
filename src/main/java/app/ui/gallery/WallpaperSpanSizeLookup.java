/*
 * Makes the loading row span the whole grid while each wallpaper cell takes one span; with 3
 * spans, the loader takes all 3.
 */
package app.ui.gallery;

import androidx.recyclerview.widget.GridLayoutManager;

class WallpaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final WallpaperFragment owner;

    WallpaperSpanSizeLookup(WallpaperFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        return this.owner.wallpaperAdapter.isLoading(position) ? this.owner.gridLayoutManager.getSpanCount() : 1;
    }
}
