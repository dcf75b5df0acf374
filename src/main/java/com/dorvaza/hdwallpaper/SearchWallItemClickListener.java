package com.dorvaza.hdwallpaper;

import app.wallpaper.listener.ItemClickListener;

/**
 * Forwards a tap on a search result to the screen's helper, which calls SearchImageCallback back.
 */
class SearchWallItemClickListener implements ItemClickListener {
    final SearchWallActivity activity;

    SearchWallItemClickListener(SearchWallActivity searchWallActivity) {
        this.activity = searchWallActivity;
    }

    @Override
    public void onItemClick(int position) {
        activity.adHelper.handleItemClick(position, "");
    }
}
