/*
 * Opens the GIF detail screen for a tapped search result.
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;

import com.dorvaza.utils.AppConfig;

import app.wallpaper.listener.ItemClickCallback;

class SearchGifItemClickListener implements ItemClickCallback {
    final SearchGIFActivity activity;

    SearchGifItemClickListener(SearchGIFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int i, String str) {
        Intent detailIntent = new Intent(this.activity, GIFsDetailsActivity.class);
        detailIntent.putExtra("pos", i);
        // The current results are copied into the shared AppConfig.gifList before starting, so the
        // "pos" index follows the order of gifItems at tap time.
        AppConfig.gifList.clear();
        AppConfig.gifList.addAll(this.activity.gifItems);
        this.activity.startActivity(detailIntent);
    }
}
