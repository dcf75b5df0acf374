package app.ui.gallery;

import android.content.Intent;

import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.utils.AppConfig;

import app.wallpaper.listener.ItemClickCallback;

/**
 * Opens the details screen for a tapped favourite. The adapter position becomes a wallpaper key,
 * and findPosition maps that key to an index in owner.wallpapers. The full list is copied into
 * AppConfig.detailsList before the activity starts.
 */
class WallItemOpenHandler implements ItemClickCallback {
    final FavouriteWallpapersFragment owner;

    WallItemOpenHandler(FavouriteWallpapersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int pos, String id) {
        int position = this.owner.findPosition(owner.adapter.getItemKey(pos));
        Intent intent = new Intent(owner.getActivity(), WallPaperDetailsActivity.class);
        intent.putExtra("pos", position);
        AppConfig.detailsList.clear();
        AppConfig.detailsList.addAll(owner.wallpapers);
        owner.startActivity(intent);
    }
}
