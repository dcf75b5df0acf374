/*
 * Opens the details screen for a tapped category wallpaper. The position is passed unchanged as
 * "pos", and AppConfig.detailsList is replaced with the fragment's current list so that the
 * position indexes into it.
 */
package app.ui.gallery;

import android.content.Intent;

import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.utils.AppConfig;

import app.wallpaper.listener.ItemClickCallback;

class WallOpenCallback implements ItemClickCallback {
    final WallByCategoryFragment fragment;

    WallOpenCallback(WallByCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String wallId) {
        Intent i1 = new Intent(fragment.getActivity(), WallPaperDetailsActivity.class);
        i1.putExtra("pos", position);
        // The list is filled before startActivity so it is already in place when the details
        // screen starts.
        AppConfig.detailsList.clear();
        AppConfig.detailsList.addAll(fragment.wallpapers);
        fragment.startActivity(i1);
    }
}
