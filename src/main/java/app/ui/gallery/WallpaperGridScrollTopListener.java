/*
 * Smoothly scrolls WallpaperFragment's grid back to its first position when the scroll-to-top
 * button is tapped.
 */
package app.ui.gallery;

import android.view.View;

class WallpaperGridScrollTopListener implements View.OnClickListener {
    final WallpaperFragment fragment;

    WallpaperGridScrollTopListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.wallpaperList.smoothScrollToPosition(0);
    }
}
