/*
 * Starts a wallpaper search when a query is submitted. The text goes into the static
 * AppConfig.searchText rather than an intent extra, so it is set before SearchWallActivity starts.
 * Typing does nothing and returns false, so the SearchView keeps its default handling.
 */
package app.ui.gallery;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import com.dorvaza.hdwallpaper.SearchWallActivity;
import com.dorvaza.utils.AppConfig;

class WallSearchListener implements SearchView.OnQueryTextListener {
    final WallpaperFragment fragment;

    WallSearchListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        AppConfig.searchText = query;
        Intent intent = new Intent(this.fragment.getActivity(), SearchWallActivity.class);
        this.fragment.startActivity(intent);
        return true;
    }
}
