package com.dorvaza.hdwallpaper;

import app.wallpaper.listener.ItemClickListener;

/**
 * Passes a tapped GIF in the search grid on to the helper, which calls SearchGifItemClickListener.
 */
class SearchGifPositionListener implements ItemClickListener {
    final SearchGIFActivity activity;

    SearchGifPositionListener(SearchGIFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.dialogHelper.handleItemClick(position, "");
    }
}
