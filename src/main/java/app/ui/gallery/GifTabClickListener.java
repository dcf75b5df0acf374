/*
 * Switches FavouriteFragment to its second page on a tap. The tabs are recolored for position 1
 * first, then the pager moves to page 1. A page change also reaches TabPageChangeListener.
 */
package app.ui.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class GifTabClickListener implements View.OnClickListener {
    final FavouriteFragment wallFragment;
    final ViewPager pager;

    GifTabClickListener(FavouriteFragment wallFragment, ViewPager pager) {
        this.wallFragment = wallFragment;
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        this.wallFragment.updateTabColors(1);
        this.pager.setCurrentItem(1);
    }
}
