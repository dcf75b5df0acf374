/*
 * Forwards a click in the popular list to HomeFragment's appUtils.handleItemClick, tagged with the
 * "popular" section key.
 */
package app.ui.gallery;

import app.wallpaper.listener.ItemClickListener;

class PopularPositionListener implements ItemClickListener {

    final HomeFragment owner;

    PopularPositionListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        owner.appUtils.handleItemClick(position, "popular");
    }
}
