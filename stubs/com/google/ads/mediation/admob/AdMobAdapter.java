/*
 * Stand-in for play-services-ads' com.google.ads.mediation.admob.AdMobAdapter (not served here).
 * Only its class is used, as the key of AdRequest.Builder.addNetworkExtrasBundle.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
