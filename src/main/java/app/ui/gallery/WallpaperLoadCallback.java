/*
 * Applies one server page to WallpaperFragment. A non-empty page is saved under latest, appended
 * and shown, and pageNumber advances. An empty page sets allLoaded, an unauthorized status opens
 * an error dialog, and a failed request only updates the empty state. onEmpty, while the list is
 * still empty, clears stored latest wallpapers on tab 0 and shows the progress bar.
 */
package app.ui.gallery;

import app.wallpaper.item.PhotoItem;
import app.wallpaper.listener.WallpaperResponseListener;

import com.abahapps.simpleshirtsuitfashionmen.R;

import java.util.ArrayList;

class WallpaperLoadCallback implements WallpaperResponseListener {
    final WallpaperFragment fragment;

    WallpaperLoadCallback(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String success, String verifyStatus, String message, ArrayList<PhotoItem> list) {
        if (this.fragment.getActivity() != null) {
            if (success.equals("1")) {
                if (verifyStatus.equals("-1")) {
                    this.fragment.network.showErrorDialog(this.fragment.getString(R.string.error_unauth_access), message);
                } else if (list.size() != 0) {
                    for (int i = 0; i < list.size(); ++i) {
                        this.fragment.dataStore.saveWallpaper(list.get(i), "latest");
                    }

                    // Example: after page 1 returns 20 items pageNumber becomes 2, so the next
                    // request asks for page 2; an empty page leaves it unchanged.
                    ++this.fragment.pageNumber;
                    this.fragment.wallpapers.addAll(list);
                    this.fragment.setupAdapter();
                } else {
                    this.fragment.allLoaded = true;

                    try {
                        // On the network path the adapter is built only by setupAdapter after a
                        // non-empty page, so it can still be null if the first page is empty; the
                        // catch keeps that from escaping the callback.
                        this.fragment.wallpaperAdapter.hideProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    this.fragment.updateEmptyState();
                }
            } else {
                this.fragment.updateEmptyState();
            }

            this.fragment.progressBar.setVisibility(8);
        }

    }

    @Override
    public void onEmpty() {
        if (this.fragment.wallpapers.size() == 0) {
            if (this.fragment.initialPosition == 0) {
                this.fragment.dataStore.clearWallpapers("latest");
            }

            this.fragment.progressBar.setVisibility(0);
        }

    }
}
