package app.ui.gallery;

import android.view.View;

import com.abahapps.simpleshirtsuitfashionmen.R;

import app.wallpaper.listener.GifListener;
import app.wallpaper.item.WallItem;

import java.util.ArrayList;

/**
 * Handles one page of GIF wallpapers for GifListFragment and updates paging, the list and the
 * empty state.
 */
class WallLoadCallback implements GifListener {
    final GifListFragment fragment;

    WallLoadCallback(GifListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String response, String count, String msg, ArrayList<WallItem> wallList) {
        // Does nothing when getActivity() returns null, so no view is touched.
        if (fragment.getActivity() != null) {
            if (response.equals("1")) {
                // A count of "-1" in a successful reply is shown as an access error with the
                // server message.
                if (count.equals("-1")) {
                    fragment.api.showErrorDialog(fragment.getString(R.string.error_unauth_access), msg);
                } else {
                    if (wallList.size() != 0) {
                        // The page advances only when items arrived. For example, a reply with 20
                        // items after page 1 makes the next request page 2.
                        fragment.page = fragment.page + 1;
                        fragment.wallpapers.addAll(wallList);
                        fragment.setupAdapter();
                    } else {
                        // An empty page means there are no more pages.
                        fragment.endReached = true;
                        // adapter is still null if the very first page came back empty, and the
                        // catch absorbs that.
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
            // Runs after every reply while getActivity() is non-null, including error replies.
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        // The spinner shows only before any item exists, so later page loads do not cover the
        // grid.
        if (fragment.wallpapers.size() == 0) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
