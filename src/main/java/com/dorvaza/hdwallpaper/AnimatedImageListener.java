package com.dorvaza.hdwallpaper;

import android.graphics.drawable.Animatable;

/**
 * Starts playback once an animated image finishes loading.
 */
class AnimatedImageListener extends d.b.f.c.f_2<d.b.h.h.f_2> {
    final GIFsViewActivity activity;

    AnimatedImageListener(GIFsViewActivity gIFsViewActivity) {
        this.activity = gIFsViewActivity;
    }

    @Override
    public void a(String id, d.b.h.h.f_2 imageInfo, Animatable anim) {
        // Non-animated images pass null here and are left alone.
        if (anim != null) {
            anim.start();
        }
    }
}
