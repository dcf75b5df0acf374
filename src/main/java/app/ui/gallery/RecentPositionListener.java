/*
 * Forwards a click in the recent list to HomeFragment's appUtils.handleItemClick, tagged with the
 * "recent" section key.
 */
package app.ui.gallery;

import app.wallpaper.listener.ItemClickListener;

class RecentPositionListener implements ItemClickListener {

    final HomeFragment owner;

    RecentPositionListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        owner.appUtils.handleItemClick(position, "recent");
    }
}
