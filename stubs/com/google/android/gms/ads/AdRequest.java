/*
 * Stand-in for play-services-ads' com.google.android.gms.ads.AdRequest (not served here).
 * A request carries nothing anywhere: no ad is ever fetched.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /** The extras (e.g. "npa") are accepted and dropped, since no request is sent. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
