/*
 * Forwards a click in the latest list to HomeFragment's appUtils.handleItemClick, tagged with the
 * "latest" section key.
 */
package app.ui.gallery;

import app.wallpaper.listener.ItemClickListener;

class LatestPositionListener implements ItemClickListener {

    final HomeFragment owner;

    LatestPositionListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        owner.appUtils.handleItemClick(position, "latest");
    }
}
