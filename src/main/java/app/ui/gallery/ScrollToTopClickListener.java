package app.ui.gallery;

import android.view.View;

/**
 * Fab click on the category grid that calls recyclerView.smoothScrollToPosition(0).
 */
class ScrollToTopClickListener implements android.view.View.OnClickListener {
    final WallByCategoryFragment fragment;

    ScrollToTopClickListener(WallByCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.recyclerView.smoothScrollToPosition(0);
    }
}
