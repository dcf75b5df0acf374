/*
 * Handles the search box: on submit it stores the text in AppConfig.searchText and reloads.
 * Returning true marks the submit as handled, while text changes return false and do nothing.
 */
package com.dorvaza.hdwallpaper;

import androidx.appcompat.widget.SearchView;

import com.dorvaza.utils.AppConfig;

class SearchWallQueryListener implements  SearchView.OnQueryTextListener {
    final SearchWallActivity activity;

    SearchWallQueryListener(SearchWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        AppConfig.searchText = query;
        activity.loadWallpapers();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
