/*
 * Applies the color filter: copies the selected color ids into colorIds, empties the result list and
 * refreshes the grid if it exists, then reloads the search results.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class SearchWallFilterListener implements View.OnClickListener {
    final SearchWallActivity activity;

    SearchWallFilterListener(SearchWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.colorIds = activity.colorAdapter.getSelectedIds();
        activity.wallpapers.clear();
        if (activity.wallAdapter != null)   activity.wallAdapter.notifyDataSetChanged();
        activity.loadWallpapers();
    }
}
