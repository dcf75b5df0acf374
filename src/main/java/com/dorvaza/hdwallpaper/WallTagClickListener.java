/*
 * Opens SearchWallActivity for a tapped tag, passing the tag through the shared
 * AppConfig.searchText field instead of an intent extra, so the field is set before the activity
 * starts.
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.view.View;

import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ClickHelper;

class WallTagClickListener implements ClickHelper.ItemClickListener {
    final WallPaperDetailsActivity activity;
    WallTagClickListener(WallPaperDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(View v, int position) {
        // The tapped position indexes activity.tags, so that list must match what the tag adapter
        // shows.
        AppConfig.searchText = activity.tags.get(position);
        Intent intent = new Intent(activity, SearchWallActivity.class);
        activity.startActivity(intent);
    }
}
