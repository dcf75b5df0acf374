/*
 * Closes the wallpaper viewer when a swipe-down gesture is released far enough, measured against
 * the activity's screen height.
 */
package com.dorvaza.hdwallpaper;

import android.util.Log;

class ZoomDismissListener implements com.bosong.frescozoomablelib.zoomable.ZoomableController.OnSwipeDownListener {
    final WallPaperViewActivity activity;

    ZoomDismissListener(WallPaperViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeDown(float f) {
    }

    @Override
    public void onSwipeRelease(float f) {
        // close the viewer once the drag exceeds a quarter of the screen height
        int percentValue = (int) ((f / ((float) this.activity.screenHeight)) * 100.0f);
        Log.e("aaa", "" + percentValue);
        if (percentValue > 25) {
            this.activity.onBackPressed();
            // Uses no enter animation, only a fade-out for the closing screen.
            this.activity.overridePendingTransition(0, android.R.anim.fade_out);
        }
    }
}
