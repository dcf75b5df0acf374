package com.dorvaza.hdwallpaper;

import android.graphics.drawable.Animatable;
import android.view.View;

/**
 * Hides the viewer's spinner from either override before delegating to the superclass.
 */
class WallPaperViewImageListener extends d.b.f.c.f_2<d.b.h.h.f_2> {
    final WallPaperViewActivity activity;

    WallPaperViewImageListener(WallPaperViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String str, d.b.h.h.f_2 imageInfo, Animatable animatable) {
        this.activity.progressBar.setVisibility(View.GONE);
        super.a(str, imageInfo, animatable);
    }

    @Override
    public void a(String str, Throwable throwable) {
        this.activity.progressBar.setVisibility(View.GONE);
        super.a(str, throwable);
    }
}
