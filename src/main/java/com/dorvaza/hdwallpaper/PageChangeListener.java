/*
 * Only onPageSelected does any work; the two scroll callbacks are empty. Every value comes from
 * AppConfig.gifList at the pager's current index.
 */
package com.dorvaza.hdwallpaper;

import androidx.viewpager.widget.ViewPager;

import com.dorvaza.utils.AppConfig;

import java.util.Arrays;

/**
 * Refreshes like state, rating, views, resolution, size, details and tags when the pager lands on a new page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final GIFsDetailsActivity activity;

    PageChangeListener(GIFsDetailsActivity gIFsDetailsActivity) {
        this.activity = gIFsDetailsActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index is read from the pager itself rather than taken from the position argument.
        int i = activity.viewPager.getCurrentItem();
        activity.updateLikeState();
        // The average rating is stored as a string and parsed here, so "4.5" fills four and a half
        // stars.
        activity.ratingBar.setRating(Float.parseFloat(AppConfig.gifList.get(i).getAverageRating()));
        activity.setViews(AppConfig.gifList.get(i).getTotalViews());
        activity.resolutionText.setText(AppConfig.gifList.get(i).getResolution());
        activity.sizeText.setText(AppConfig.gifList.get(i).getSize());
        activity.loadGifDetails(i);
        activity.tags.clear();
        // Tags are stored as one comma-separated string, so "funny,cat" becomes two entries;
        // clearing first drops the previous page's tags.
        activity.tags.addAll(Arrays.asList(AppConfig.gifList.get(i).getTags().split(",")));
        activity.tagsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
