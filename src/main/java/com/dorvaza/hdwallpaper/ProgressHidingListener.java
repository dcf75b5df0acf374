package com.dorvaza.hdwallpaper;

import android.graphics.drawable.Animatable;
import android.view.View;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Spinner for one pager item, hidden when either callback fires.
 */
class ProgressHidingListener extends d.b.f.c.f_2<d.b.h.h.f_2> {
    final WallPaperDetailsActivity.WallpaperPagerAdapter parent;
    final CircularProgressBar progressBar;

    ProgressHidingListener(WallPaperDetailsActivity.WallpaperPagerAdapter adapter, CircularProgressBar circularProgressBar) {
        this.parent = adapter;
        this.progressBar = circularProgressBar;
    }

    /**
     * Both overrides hide the bar before delegating to the superclass. This way it goes away
     * whichever of the two is called.
     */
    @Override
    public void a(String str, d.b.h.h.f_2 imageInfo, Animatable animatable) {
        this.progressBar.setVisibility(View.GONE);
        super.a(str, imageInfo, animatable);
    }

    @Override
    public void a(String str, Throwable throwable) {
        this.progressBar.setVisibility(View.GONE);
        super.a(str, throwable);
    }
}
