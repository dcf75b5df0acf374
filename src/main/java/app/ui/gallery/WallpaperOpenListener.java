package app.ui.gallery;

import android.content.Intent;

import app.wallpaper.listener.ItemClickCallback;
import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.utils.AppConfig;

/**
 * The list reaches the details screen through the static AppConfig.detailsList, with only "pos"
 * as an extra. It is copied before startActivity so "pos" indexes this copy.
 */
class WallpaperOpenListener implements ItemClickCallback {

    final WallpaperFragment owner;

    WallpaperOpenListener(WallpaperFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, String from) {
        Intent intent = new Intent(this.owner.getActivity(), WallPaperDetailsActivity.class);
        intent.putExtra("pos", position);
        AppConfig.detailsList.clear();
        AppConfig.detailsList.addAll(this.owner.wallpapers);
        this.owner.startActivity(intent);
    }
}
