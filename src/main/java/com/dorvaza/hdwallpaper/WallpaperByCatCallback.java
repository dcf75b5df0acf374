package com.dorvaza.hdwallpaper;

import android.view.View;

import com.abahapps.simpleshirtsuitfashionmen.R;

import app.wallpaper.item.PhotoItem;
import app.wallpaper.listener.WallpaperResponseListener;

import java.util.ArrayList;

/**
 * Handles one page of the category screen's wallpapers: stores them under "catlist" and adds
 * them to the grid; an empty page ends the paging.
 */
class WallpaperByCatCallback implements WallpaperResponseListener {
    final WallpaperByCatActivity activity;

    WallpaperByCatCallback(WallpaperByCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        // The stored rows of the category are replaced only when the first page is loaded.
        if (activity.wallpapers.size() == 0) {
            activity.database.clearCategory("catlist", activity.categoryId);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(String result, String status, String message, ArrayList<PhotoItem> list) {
        if (result.equals("1")) {
            if (status.equals("-1")) {
                activity.utils.showErrorDialog(activity.getString(R.string.error_unauth_access), message);
            } else if (list.size() != 0) {
                for (PhotoItem item : list) {
                    activity.database.saveWallpaper(item, "catlist");
                }
                activity.page = activity.page + 1;
                activity.wallpapers.addAll(list);
                activity.setupAdapter();
            } else {
                activity.isOver = true;
                if (activity.adapter != null) {
                    activity.adapter.hideProgress();
                }
                activity.updateEmptyState();
            }
        } else {
            activity.updateEmptyState();
        }
        activity.progressBar.setVisibility(View.GONE);
    }
}
