/*
 * Runs a GIF search when the query is submitted: the text is stored in AppConfig.searchText and
 * loadGifs is called; typing alone triggers nothing.
 */
package com.dorvaza.hdwallpaper;

import androidx.appcompat.widget.SearchView;

import com.dorvaza.utils.AppConfig;

class SearchGifQueryListener implements SearchView.OnQueryTextListener {
    final SearchGIFActivity activity;

    SearchGifQueryListener(SearchGIFActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        // Returning false leaves text changes to SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        AppConfig.searchText = str;
        this.activity.loadGifs();
        return true;
    }
}
