/*
 * Stand-in for HorizontalInfiniteCycleViewPager's
 * com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager (not served here): a plain
 * androidx ViewPager over the adapter's pages, without the endless cycling, so the real item is
 * the current page.
 */
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

public class HorizontalInfiniteCycleViewPager extends ViewPager {

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Page changes keep the ViewPager's own scroll animation. */
    public void setInterpolator(Interpolator interpolator) {
    }

    /** The adapter position of the page shown. */
    public int getRealItem() {
        return getCurrentItem();
    }
}
