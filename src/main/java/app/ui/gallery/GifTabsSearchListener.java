/*
 * Turns a search submitted in the GIF tabs into a launch of SearchGIFActivity. The query is handed
 * over through the static AppConfig.searchText rather than an intent extra, and typing alone does
 * nothing.
 */
package app.ui.gallery;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import com.dorvaza.hdwallpaper.SearchGIFActivity;
import com.dorvaza.utils.AppConfig;

class GifTabsSearchListener implements SearchView.OnQueryTextListener {

    final GifTabsFragment owner;

    GifTabsSearchListener(GifTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {

        AppConfig.searchText = s;

        Intent intent = new Intent(owner.getActivity(), SearchGIFActivity.class);
        owner.startActivity(intent);

        // Returning true tells the SearchView that this listener handled the submit.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
