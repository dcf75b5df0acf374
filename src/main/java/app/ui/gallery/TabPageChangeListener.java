package app.ui.gallery;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the tab highlight in step when the pager is swiped. Only onPageSelected reacts, and the other
 * callbacks are empty.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final FavouriteFragment tabs;

    TabPageChangeListener(FavouriteFragment tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int pos, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabs.updateTabColors(position);
    }
}
