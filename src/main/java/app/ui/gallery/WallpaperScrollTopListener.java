package app.ui.gallery;

import android.view.View;

/**
 * Scrolls the GIF grid back to the top.
 */
class WallpaperScrollTopListener implements View.OnClickListener {
    final GifsFragment fragment;

    WallpaperScrollTopListener(GifsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.gifList.smoothScrollToPosition(0);
    }
}
