/*
 * Selects GifTabsFragment's third tab: it recolors the tabs for position 2, then moves the pager
 * to page 2.
 */
package app.ui.gallery;

import android.view.View;

class ThirdTabClickListener implements android.view.View.OnClickListener {
    final GifTabsFragment fragment;

    ThirdTabClickListener(GifTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateTabColors( 2);
        this.fragment.pager.setCurrentItem(2);
    }
}
