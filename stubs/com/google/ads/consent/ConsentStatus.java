/*
 * Stand-in for the ads consent library's com.google.ads.consent.ConsentStatus (not served here).
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
