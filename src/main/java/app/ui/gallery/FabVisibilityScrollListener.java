/*
 * Shows the scroll-to-top button once the first visible grid position is 7 or more and hides it
 * otherwise, rechecked on every scroll event. Example: position 6 hides it, 7 shows it.
 */
package app.ui.gallery;

import androidx.recyclerview.widget.RecyclerView;

class FabVisibilityScrollListener extends RecyclerView.OnScrollListener {
    final WallpaperFragment fragment;

    FabVisibilityScrollListener(WallpaperFragment wallpaperFragment) {
        this.fragment = wallpaperFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.fragment.gridLayoutManager.findFirstVisibleItemPosition() > 6) {
            this.fragment.scrollTopFab.show();
        } else {
            this.fragment.scrollTopFab.hide();
        }

    }
}
