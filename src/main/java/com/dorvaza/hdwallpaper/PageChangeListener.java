package com.dorvaza.hdwallpaper;

import androidx.viewpager.widget.ViewPager;

import com.dorvaza.utils.Constants;

import java.util.Arrays;

/**
 * Refreshes rating, status, resolution, info and tags when the pager lands on a new page.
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
        // Reads the pager's current item rather than the passed position.
        int i = activity.viewPager.getCurrentItem();
        activity.resetPage();
        // The stored average rating must parse as a float, or this throws.
        activity.ratingBar.setRating(Float.parseFloat(Constants.gifList.get(i).getAverageRating()));
        activity.updateStatus(Constants.gifList.get(i).getStatus());
        activity.resolutionText.setText(Constants.gifList.get(i).getResolution());
        activity.infoText.setText(Constants.gifList.get(i).getInfo());
        activity.updatePage(i);
        activity.tagList.clear();
        // Tags are split on commas without trimming; an empty tag string yields one empty tag.
        activity.tagList.addAll(Arrays.asList(Constants.gifList.get(i).getTags().split(",")));
        activity.tagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
