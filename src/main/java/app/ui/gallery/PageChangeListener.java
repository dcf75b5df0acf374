/*
 * Keeps the GIF tab highlight in step with the pager. Only onPageSelected acts, passing the new
 * page index to updateTabColors, while scroll progress and state changes are ignored.
 */
package app.ui.gallery;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final GifTabsFragment owner;

    PageChangeListener(GifTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        owner.updateTabColors(i);
    }
}
