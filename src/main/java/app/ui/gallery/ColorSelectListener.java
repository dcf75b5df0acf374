/*
 * Toggles the tapped colour in the owner's colour adapter; WallpaperRefreshListener reads the
 * selection back when wallpapers are reloaded.
 */
package app.ui.gallery;

import android.view.View;

import com.dorvaza.utils.ClickHelper;

class ColorSelectListener implements ClickHelper.ItemClickListener {

    final WallpaperFragment owner;

    ColorSelectListener(WallpaperFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.owner.colorAdapter.toggleSelection(position);
    }
}
