/*
 * Shows GifsFragment's scroll-to-top button while the first visible grid position is 7 or more and
 * hides it at 6 or less, rechecked on every scroll callback.
 */
package app.ui.gallery;

import androidx.recyclerview.widget.RecyclerView;

class GifFabScrollListener extends RecyclerView.OnScrollListener {
    final GifsFragment fragment;

    GifFabScrollListener(GifsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.fragment.gridLayoutManager.findFirstVisibleItemPosition() > 6) {
            this.fragment.scrollTopFab.show();
        } else {
            this.fragment.scrollTopFab.hide();
        }

    }
}
