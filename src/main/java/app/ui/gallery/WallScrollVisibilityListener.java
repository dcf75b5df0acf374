package app.ui.gallery;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Toggles the category fab on every scroll event.
 */
class WallScrollVisibilityListener extends RecyclerView.OnScrollListener {
    final WallByCategoryFragment fragment;

    WallScrollVisibilityListener(WallByCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Rechecked on each scroll callback, with a threshold of 6 against the first visible index.
        if (this.fragment.layoutManager.findFirstVisibleItemPosition() > 6) {
            this.fragment.fab.show();
        } else {
            this.fragment.fab.hide();
        }
    }
}
