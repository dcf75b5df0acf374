/*
 * Starts an animated image playing as soon as Fresco reports the final image, so a GIF animates
 * without any user action.
 */
package com.dorvaza.hdwallpaper;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class AnimatedImageListener extends BaseControllerListener<ImageInfo> {
    final GIFsViewActivity activity;

    AnimatedImageListener(GIFsViewActivity gIFsViewActivity) {
        this.activity = gIFsViewActivity;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        // A still image arrives with no Animatable, so the null check skips it.
        if (anim != null) {
            anim.start();
        }
    }
}
