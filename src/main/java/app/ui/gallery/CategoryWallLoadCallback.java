/*
 * Receives one page of category wallpapers for WallByCategoryFragment and writes the result back
 * into that fragment's fields. A reply with response "1" and count "-1" opens an error dialog. A
 * non-empty list is cached under "catlist", appended, shown, and moves page forward. An empty list
 * sets loaded. onEmpty clears the cached category and shows the spinner, but only while the
 * fragment holds no wallpapers.
 */
package app.ui.gallery;

import android.view.View;

import com.abahapps.simpleshirtsuitfashionmen.R;

import app.wallpaper.listener.WallpaperResponseListener;
import app.wallpaper.item.PhotoItem;

import java.util.ArrayList;

class CategoryWallLoadCallback implements WallpaperResponseListener {
    final WallByCategoryFragment fragment;

    CategoryWallLoadCallback(WallByCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response, String count, String msg, ArrayList<PhotoItem> wallList) {
        // Nothing runs once the fragment has no activity, because getString and the views need
        // one.
        if (fragment.getActivity() != null) {
            if (response.equals("1")) {
                if (count.equals("-1")) {
                    fragment.connection.showErrorDialog(fragment.getString(R.string.error_unauth_access), msg);
                } else {
                    if (wallList.size() != 0) {
                        for (int i = 0; i < wallList.size(); i++) {
                            fragment.database.saveWallpaper(wallList.get(i), "catlist");
                        }
                        // page counts the pages received, so the next request asks for the one
                        // after.
                        fragment.page = fragment.page + 1;
                        fragment.wallpapers.addAll(wallList);
                        fragment.setupAdapter();
                    } else {
                        fragment.loaded = true;
                        // The catch stops a failure here, such as an adapter not yet built when
                        // the first page is empty, from skipping the empty-state update.
                        try {
                            fragment.adapter.hideProgress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fragment.updateEmptyState();
                    }
                }
            } else {
                fragment.updateEmptyState();
            }
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEmpty() {
        if (fragment.wallpapers.size() == 0) {
            fragment.database.clearCategory("catlist", fragment.categoryId);
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
