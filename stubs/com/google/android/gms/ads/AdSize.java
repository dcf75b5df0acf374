/*
 * Stand-in for play-services-ads' com.google.android.gms.ads.AdSize (not served here).
 * Sizes are in dp; a width of -1 means the full width of the container.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
