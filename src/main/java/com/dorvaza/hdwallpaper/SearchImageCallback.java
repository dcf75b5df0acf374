package com.dorvaza.hdwallpaper;

import android.content.Intent;

import com.dorvaza.utils.AppConfig;

import app.wallpaper.listener.ItemClickCallback;

/**
 * Opens the details screen on a search result. The results reach it through AppConfig.detailsList,
 * copied before the start so that "pos" indexes the copy.
 */
class SearchImageCallback implements ItemClickCallback {
    final SearchWallActivity activity;

    SearchImageCallback(SearchWallActivity searchWallActivity) {
        this.activity = searchWallActivity;
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent intent = new Intent(activity, WallPaperDetailsActivity.class);
        intent.putExtra("pos", position);
        AppConfig.detailsList.clear();
        AppConfig.detailsList.addAll(activity.wallpapers);
        activity.startActivity(intent);
    }
}
