/*
 * Toggles the tapped color in the search screen's picker; SearchWallFilterListener applies the
 * selection when the colors button is pressed.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

import com.dorvaza.utils.ClickHelper;

class SearchColorClickListener  implements ClickHelper.ItemClickListener {
    final SearchWallActivity activity;

    SearchColorClickListener(SearchWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.colorAdapter.toggleSelection(position);
    }
}
