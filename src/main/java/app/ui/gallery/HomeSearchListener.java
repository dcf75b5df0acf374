/*
 * Starts the search screen when a query is submitted from the home toolbar. The query travels in
 * the static AppConfig.searchText, not as an intent extra.
 */
package app.ui.gallery;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import com.dorvaza.hdwallpaper.SearchWallActivity;
import com.dorvaza.utils.AppConfig;

class HomeSearchListener implements SearchView.OnQueryTextListener {

    final HomeFragment home;

    HomeSearchListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        AppConfig.searchText = query;
        this.home.startActivity(new Intent(this.home.getActivity(), SearchWallActivity.class));
        // Returning true marks the submit as handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Returning false leaves typing to SearchView's default handling; nothing is searched
        // until the query is submitted.
        return false;
    }
}
