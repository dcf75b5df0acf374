package app.ui.gallery;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Gives the footer row the full width of the grid; every other cell takes one span.
 */
class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GifListFragment fragment;

    GridSpanSizeLookup(GifListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // the footer row takes the full width of the grid
        return this.fragment.adapter.isLoadingItem(position) ? this.fragment.layoutManager.getSpanCount() : 1;
    }
}
