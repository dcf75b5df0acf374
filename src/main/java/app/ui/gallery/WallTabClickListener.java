/*
 * Switches FavouriteFragment to its first page on a tap. The tabs are recolored for position 0
 * first, then the pager moves to page 0. A page change also reaches TabPageChangeListener.
 */
package app.ui.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class WallTabClickListener implements View.OnClickListener {
    final FavouriteFragment wallFragment;
    final ViewPager pager;

    WallTabClickListener(FavouriteFragment wallFragment, ViewPager pager) {
        this.wallFragment = wallFragment;
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        this.wallFragment.updateTabColors(0);
        this.pager.setCurrentItem(0);
    }
}
