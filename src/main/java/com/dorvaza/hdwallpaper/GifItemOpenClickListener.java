/*
 * Opens the full-screen GIF viewer for one pager page and passes that page's index as the
 * "position" extra.
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.view.View;

class GifItemOpenClickListener implements View.OnClickListener {
    final GIFsDetailsActivity.GifPagerAdapter adapter;
    /**
     * The index is fixed when the listener is built, so each page's listener opens its own GIF.
     */
    final int position;

    GifItemOpenClickListener(GIFsDetailsActivity.GifPagerAdapter pagerAdapter, int i) {
        this.adapter = pagerAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, GIFsViewActivity.class);
        intent.putExtra("position", position);
        adapter.activity.startActivity(intent);
    }
}
