/*
 * Stand-in for play-services-ads' com.google.android.gms.ads.InterstitialAd (not served here).
 * loadAd makes it loaded at once; show() displays nothing, no real or paid ad, and uses the load up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** No unit is ever asked for an ad, so the id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** One load serves one show, as with a real interstitial. */
    public void show() {
        loaded = false;
    }
}
