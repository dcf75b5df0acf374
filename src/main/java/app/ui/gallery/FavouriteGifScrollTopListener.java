/*
 * Smoothly scrolls the GIF grid back to its first position when the scroll-to-top button is
 * tapped.
 */
package app.ui.gallery;

import android.view.View;

class FavouriteGifScrollTopListener implements View.OnClickListener {
    final GifsFragment fragment;

    FavouriteGifScrollTopListener(GifsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.gifList.smoothScrollToPosition(0);
    }
}
