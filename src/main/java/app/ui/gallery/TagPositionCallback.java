/*
 * Forwards a tapped grid position from WallByCategoryFragment's adapter to its connection helper,
 * with an empty string as the second argument.
 */
package app.ui.gallery;

import app.wallpaper.listener.ItemClickListener;

class TagPositionCallback implements ItemClickListener {
    final WallByCategoryFragment fragment;

    TagPositionCallback(WallByCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.connection.handleItemClick(position, "");
    }
}
