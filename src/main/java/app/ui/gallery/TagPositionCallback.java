package app.ui.gallery;

import app.ui.listener.ItemClickListener;

/**
 * Passes grid taps from WallByCategoryFragment on to connection.
 */
class TagPositionCallback implements ItemClickListener {
    final WallByCategoryFragment fragment;

    TagPositionCallback(WallByCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionSelected(int position) {
        // The id argument is always empty here.
        fragment.connection.handleItemClick(position, "");
    }
}
