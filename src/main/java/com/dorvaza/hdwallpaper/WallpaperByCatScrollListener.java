/*
 * Scroll listener for WallpaperByCatActivity's list. When EndlessScrollListener asks for more and
 * activity.isOver is false, it posts DelayedLoadRunnable to a Handler on the current thread; once
 * isOver is true it only calls adapter.hideProgress.
 */
package com.dorvaza.hdwallpaper;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvaza.utils.EndlessScrollListener;

class WallpaperByCatScrollListener extends EndlessScrollListener {

    final WallpaperByCatActivity activity;

    WallpaperByCatScrollListener(WallpaperByCatActivity activity, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!activity.isOver) {
            new Handler().postDelayed(new DelayedLoadRunnable(this), 0);
        } else {
            activity.adapter.hideProgress();
        }
    }
}
