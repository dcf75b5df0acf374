/*
 * Toggles the tapped color chip in FavouriteWallpapersFragment's colorsAdapter. That adapter
 * exists only when the color row is shown.
 */
package app.ui.gallery;

import android.view.View;

import com.dorvaza.utils.ClickHelper;

class WallColorClickListener implements ClickHelper.ItemClickListener {
    final FavouriteWallpapersFragment owner;

    WallColorClickListener(FavouriteWallpapersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View v, int pos) {
        this.owner.colorsAdapter.toggleSelection(pos);
    }
}
