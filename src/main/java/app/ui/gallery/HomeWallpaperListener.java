/*
 * Receives the home feed task's progress for HomeFragment. onStart empties every list and shows
 * the progress bar before the request. onResult refills the lists from the response, adds the
 * locally stored recent wallpapers, and hands everything to setupAdapters, which rebuilds the
 * sections and hides the progress bar.
 */
package app.ui.gallery;

import java.util.ArrayList;

import app.wallpaper.listener.WallpaperListener;
import app.wallpaper.item.CategoryItem;
import app.wallpaper.item.ColorItem;
import app.wallpaper.item.PhotoItem;
import com.dorvaza.utils.AppConfig;

class HomeWallpaperListener implements WallpaperListener {

    final HomeFragment home;

    HomeWallpaperListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onResult(String response, ArrayList<PhotoItem> pFeaturedList, ArrayList<PhotoItem> pLatestList, ArrayList<PhotoItem> pPopularList, ArrayList<CategoryItem> pCategoryList, ArrayList<ColorItem> pColorList) {
        // Skips all updates when the fragment is no longer attached, because setupAdapters needs
        // an activity.
        if (this.home.getActivity() != null) {
            this.home.featuredList.addAll(pFeaturedList);
            this.home.latestList.addAll(pLatestList);
            this.home.popularList.addAll(pPopularList);
            this.home.catList.addAll(pCategoryList);
            try {
                // Recent items come from the local database even on the online path; a failure
                // here is logged so the other sections still load.
                this.home.recentList.addAll(this.home.database.getRecentWallpapers(this.home.settings.getWallType(), "", "10"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The colour list is a static field shared with other screens, not a field of the
            // fragment.
            AppConfig.colorList.addAll(pColorList);
            this.home.setupAdapters();
        }
    }

    @Override
    public void onStart() {
        AppConfig.colorList.clear();
        this.home.featuredList.clear();
        this.home.recentList.clear();
        this.home.latestList.clear();
        this.home.popularList.clear();
        this.home.catList.clear();
        // Telling the pager its list is now empty keeps it from showing pages for items just
        // cleared.
        if (this.home.pagerAdapter != null) {
            this.home.pagerAdapter.notifyDataSetChanged();
        }
        // 8 and 0 are the values of View.GONE and View.VISIBLE.
        this.home.mainLayout.setVisibility(8);
        this.home.progressBar.setVisibility(0);
    }
}
