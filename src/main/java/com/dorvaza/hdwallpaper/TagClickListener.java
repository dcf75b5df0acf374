/*
 * Opens a tag search: it stores the tapped tag in the shared AppConfig.searchText and then starts
 * SearchGIFActivity.
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.view.View;

import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ClickHelper;

class TagClickListener implements ClickHelper.ItemClickListener {
    final GIFsDetailsActivity activity;

    TagClickListener(GIFsDetailsActivity gIFsDetailsActivity) {
        this.activity = gIFsDetailsActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tag is passed through the shared field rather than the intent, so it must be set
        // before the activity starts.
        AppConfig.searchText = (String) activity.tags.get(position);
        activity.startActivity(new Intent(activity, SearchGIFActivity.class));
    }
}
