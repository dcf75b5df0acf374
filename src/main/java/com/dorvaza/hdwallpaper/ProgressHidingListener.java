/*
 * Fresco controller listener for one wallpaper pager page. It hides that page's circular progress
 * bar once the final image is set or loading fails, then passes the event on to the base listener.
 */
package com.dorvaza.hdwallpaper;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

class ProgressHidingListener extends BaseControllerListener<ImageInfo> {
    final WallPaperDetailsActivity.WallpaperPagerAdapter parent;
    final CircularProgressBar progressBar;

    ProgressHidingListener(WallPaperDetailsActivity.WallpaperPagerAdapter adapter, CircularProgressBar circularProgressBar) {
        this.parent = adapter;
        this.progressBar = circularProgressBar;
    }

    @Override
    public void onFinalImageSet(String str, ImageInfo imageInfo, Animatable animatable) {
        // The bar is hidden on both paths so that a failed load does not leave the spinner running
        // over an empty page.
        this.progressBar.setVisibility(View.GONE);
        super.onFinalImageSet(str, imageInfo, animatable);
    }

    @Override
    public void onFailure(String str, Throwable throwable) {
        this.progressBar.setVisibility(View.GONE);
        super.onFailure(str, throwable);
    }
}
