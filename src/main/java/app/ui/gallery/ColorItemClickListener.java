/*
 * Toggles the selected state of the tapped color chip in WallByCategoryFragment's colorsAdapter.
 * RefreshClickListener later reads that selection through getSelectedIds().
 */
package app.ui.gallery;

import android.view.View;

import com.dorvaza.utils.ClickHelper;

class ColorItemClickListener implements ClickHelper.ItemClickListener {
    final WallByCategoryFragment fragment;

    ColorItemClickListener(WallByCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int pos) {
        this.fragment.colorsAdapter.toggleSelection(pos);
    }
}
