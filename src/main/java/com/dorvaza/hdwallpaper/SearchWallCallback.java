/*
 * Feeds a wallpaper search result into SearchWallActivity. onEmpty clears the list and shows only
 * the progress bar. onResponse then either adds the items and rebuilds the adapter, shows an error
 * dialog when verifyStatus is "-1", or updates the empty state when success is not "1".
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

import com.abahapps.simpleshirtsuitfashionmen.R;

import java.util.ArrayList;

class SearchWallCallback implements app.wallpaper.listener.WallpaperResponseListener {

    final SearchWallActivity activity;

    SearchWallCallback(SearchWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        activity.wallpapers.clear();
        activity.wallRecycler.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(String success, String verifyStatus, String offset, ArrayList<app.wallpaper.item.PhotoItem> arrayList) {
        if (success.equals("1")) {
            if (!verifyStatus.equals("-1")) {
                activity.wallpapers.addAll(arrayList);
                activity.setupAdapter();
            } else {
                activity.adHelper.showErrorDialog(activity.getString(R.string.error_unauth_access), offset);
            }
        } else {
            activity.updateEmptyState();
        }

        // Reached on every branch, so the spinner that onEmpty shows is hidden whether items
        // arrived, an error dialog opened or the empty state was shown.
        activity.progressBar.setVisibility(View.GONE);
    }
}
