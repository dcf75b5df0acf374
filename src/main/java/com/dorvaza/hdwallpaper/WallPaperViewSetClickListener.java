package com.dorvaza.hdwallpaper;

import android.view.View;

/**
 * The viewer's set button: hands the "set" action for the shown wallpaper to the helper, which
 * calls WallPaperViewItemClickListener.
 */
class WallPaperViewSetClickListener implements View.OnClickListener {
    final WallPaperViewActivity activity;

    WallPaperViewSetClickListener(WallPaperViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.utils.handleItemClick(activity.position, "set");
    }
}
