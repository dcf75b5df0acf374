/*
 * Stand-in for play-services-ads' banner com.google.android.gms.ads.AdView (not served here).
 * A plain view: it takes no space until loadAd, then it is an empty grey strip of the ad size.
 * It never shows a real or paid ad and makes no network call.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdSize adSize = AdSize.SMART_BANNER;
    private boolean loaded;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /** No unit is ever asked for an ad, so the id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!loaded) {
            setMeasuredDimension(0, 0);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.getWidth() < 0 ? MeasureSpec.getSize(widthMeasureSpec) : (int) (adSize.getWidth() * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (adSize.getHeight() * density), heightMeasureSpec));
    }
}
