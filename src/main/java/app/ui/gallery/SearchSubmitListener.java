/*
 * Starts a search when a query is submitted. The query is stored in the shared
 * AppConfig.searchText and SearchWallActivity is opened. Typing alone does nothing and returns
 * false.
 */
package app.ui.gallery;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import com.dorvaza.hdwallpaper.SearchWallActivity;
import com.dorvaza.utils.AppConfig;

class SearchSubmitListener implements SearchView.OnQueryTextListener {
    final WallByCategoryFragment fragment;

    SearchSubmitListener(WallByCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Must be set before startActivity, because the intent carries no extras and the query
        // reaches the next screen only through this field.
        AppConfig.searchText = query;
        Intent intent = new Intent(this.fragment.getActivity(), SearchWallActivity.class);
        this.fragment.startActivity(intent);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
