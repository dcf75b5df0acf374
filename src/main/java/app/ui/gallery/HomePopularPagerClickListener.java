/*
 * Opens the wallpaper shown in the home pager when its page is tapped. It reads the index from the
 * infinite pager's getRealItem at tap time and tags the call "popular".
 */
package app.ui.gallery;

import android.view.View;

class HomePopularPagerClickListener implements View.OnClickListener {

    final HomeFragment.HomePagerAdapter adapter;

    HomePopularPagerClickListener(HomeFragment.HomePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.home.appUtils.handleItemClick(this.adapter.home.wallpaperPager.getRealItem(), "popular");
    }

}
