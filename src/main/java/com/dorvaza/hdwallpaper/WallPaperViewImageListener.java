/*
 * Hides the full-screen viewer's progress bar when Fresco reports either the final image set or a
 * load failure, then forwards the event to the base controller listener.
 */
package com.dorvaza.hdwallpaper;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class WallPaperViewImageListener extends BaseControllerListener<ImageInfo> {
    final WallPaperViewActivity activity;

    WallPaperViewImageListener(WallPaperViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinalImageSet(String str, ImageInfo imageInfo, Animatable animatable) {
        this.activity.progressBar.setVisibility(View.GONE);
        super.onFinalImageSet(str, imageInfo, animatable);
    }

    @Override
    public void onFailure(String str, Throwable throwable) {
        this.activity.progressBar.setVisibility(View.GONE);
        super.onFailure(str, throwable);
    }
}
