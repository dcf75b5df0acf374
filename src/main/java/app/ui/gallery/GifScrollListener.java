/*
 * Toggles GifListFragment's fab on each scroll: shown when the first visible position from its
 * layoutManager is 7 or more, hidden at 6 or less.
 */
package app.ui.gallery;

import androidx.recyclerview.widget.RecyclerView;

class GifScrollListener extends RecyclerView.OnScrollListener {
    final GifListFragment fragment;

    GifScrollListener(GifListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.fragment.layoutManager.findFirstVisibleItemPosition() > 6) {
            this.fragment.fab.show();
        } else {
            this.fragment.fab.hide();
        }

    }
}
