/*
 * Refreshes the wallpaper details screen when the pager selects a new page, updating the like
 * state, rating, views, category, resolution, size, wallpaper load and tag list from the shared
 * details list.
 */
package com.dorvaza.hdwallpaper;

import androidx.viewpager.widget.ViewPager;

import com.dorvaza.utils.AppConfig;

import java.util.Arrays;

/**
 * Keeps the WallPaperDetailsActivity panels in step with the pager. Every value is read from
 * AppConfig.detailsList at the current item.
 */
class WallPaperPageListener implements ViewPager.OnPageChangeListener {
    final WallPaperDetailsActivity activity;
    WallPaperPageListener(WallPaperDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Uses the pager's current item, not the callback's position argument, for every lookup
        // below.
        int pos = activity.viewPager.getCurrentItem();
        activity.updateLikeState();
        // Float.parseFloat throws on a non-numeric average rating, stopping the remaining updates.
        activity.ratingBar.setRating(Float.parseFloat(AppConfig.detailsList.get(pos).getAverageRating()));
        activity.setViews(AppConfig.detailsList.get(pos).getTotalViews());
        activity.categoryText.setText(AppConfig.detailsList.get(pos).getCategoryName());
        activity.resolutionText.setText(AppConfig.detailsList.get(pos).getResolution());
        activity.sizeText.setText(AppConfig.detailsList.get(pos).getSize());
        activity.loadWallpaper(pos);
        // The tag list is cleared and refilled in place, keeping the same list object, and
        // notifyDataSetChanged then redraws it; for example "sea,sky" yields two tags.
        activity.tags.clear();
        activity.tags.addAll(Arrays.asList(AppConfig.detailsList.get(pos).getTags().split(",")));
        activity.tagsAdapter.notifyDataSetChanged();
    }
}
