/*
 * Selects GifTabsFragment's second tab: it recolors the tabs for position 1, then moves the pager
 * to page 1.
 */
package app.ui.gallery;

import android.view.View;

class SecondTabClickListener implements android.view.View.OnClickListener {
    final GifTabsFragment fragment;

    SecondTabClickListener(GifTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateTabColors( 1);
        this.fragment.pager.setCurrentItem(1);
    }
}
