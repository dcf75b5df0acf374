/*
 * Opens GIFsDetailsActivity for a tap in GifListFragment, passing the tapped position unchanged as
 * pos. The fragment's wallpapers are first copied into the static AppConfig.gifList, so the
 * position has to match that list's order.
 */
package app.ui.gallery;

import android.content.Intent;

import app.wallpaper.listener.ItemClickCallback;

import com.dorvaza.hdwallpaper.GIFsDetailsActivity;
import com.dorvaza.utils.AppConfig;

class WallpaperItemClickListener implements ItemClickCallback {
    final GifListFragment fragment;

    WallpaperItemClickListener(GifListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent intent = new Intent(this.fragment.getActivity(), GIFsDetailsActivity.class);
        intent.putExtra("pos", position);
        AppConfig.gifList.clear();
        AppConfig.gifList.addAll(this.fragment.wallpapers);
        this.fragment.startActivity(intent);
    }
}
