/*
 * Selects GifTabsFragment's first tab: it recolors the tabs for position 0, then moves the pager
 * to page 0.
 */
package app.ui.gallery;

import android.view.View;

class FirstTabClickListener implements android.view.View.OnClickListener {
    final GifTabsFragment fragment;

    FirstTabClickListener(GifTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateTabColors( 0);
        this.fragment.pager.setCurrentItem(0);
    }
}
