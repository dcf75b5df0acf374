/*
 * Opens the full-screen wallpaper viewer for one pager page, passing the page index captured at
 * construction as the "position" extra and starting the viewer from the adapter's activity.
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final int position;
    final WallPaperDetailsActivity.WallpaperPagerAdapter adapter;

    PositionClickListener(WallPaperDetailsActivity.WallpaperPagerAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, WallPaperViewActivity.class);
        intent.putExtra("position", this.position);
        this.adapter.activity.startActivity(intent);
    }
}
