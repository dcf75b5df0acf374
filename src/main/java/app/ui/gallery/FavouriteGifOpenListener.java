/*
 * Opens GIFsDetailsActivity for a tapped GIF. The tapped position is turned into an item key and
 * then, through findGifIndex, into an index in the full gifs list, with an unknown key giving 0.
 * That list is copied into the static AppConfig.gifList before the start, so the passed index
 * refers to it.
 */
package app.ui.gallery;

import android.content.Intent;

import app.wallpaper.listener.ItemClickCallback;

import com.dorvaza.hdwallpaper.GIFsDetailsActivity;
import com.dorvaza.utils.AppConfig;

class FavouriteGifOpenListener implements ItemClickCallback {
    final GifsFragment fragment;

    FavouriteGifOpenListener(GifsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        int index = GifsFragment.findGifIndex(this.fragment, this.fragment.gifAdapter.getItemKey(position));
        Intent intent = new Intent(this.fragment.getActivity(), GIFsDetailsActivity.class);
        intent.putExtra("pos", index);
        AppConfig.gifList.clear();
        AppConfig.gifList.addAll(this.fragment.gifs);
        this.fragment.startActivity(intent);
    }
}
