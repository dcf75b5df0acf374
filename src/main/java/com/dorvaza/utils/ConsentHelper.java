package com.dorvaza.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import app.core.listeners.ConsentListener;

/**
 * Settles the user's ad consent before ads are shown. Where consent is required and not yet given,
 * the user is asked whether ads may be personalised; the answer is kept by the consent library and
 * the listener is then told, so the screen can show its banner (ImageHelper.showBannerAd asks for
 * non-personalised ads unless the status is PERSONALIZED).
 */
public class ConsentHelper {

    private final Activity activity;
    private final ConsentListener listener;
    private final ConsentInformation consentInformation;

    public ConsentHelper(Activity activity, ConsentListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.consentInformation = ConsentInformation.getInstance(activity);
    }

    /** Whether the user's location needs consent for personalised ads (EEA or unknown). */
    public boolean isConsentRequired() {
        return consentInformation.isRequestLocationInEeaOrUnknown();
    }

    /**
     * Asks the consent library for the current status; an unknown status where consent is required
     * is put to the user first. If the status can't be had, the listener is told at once and the
     * ads stay non-personalised.
     */
    public void checkForConsent() {
        consentInformation.requestConsentInfoUpdate(new String[]{AppConfig.publisherId}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                if (consentStatus == ConsentStatus.UNKNOWN && isConsentRequired()) {
                    askForConsent();
                } else {
                    notifyListener();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
                notifyListener();
            }
        });
    }

    /** Shows the ads with the consent already given, without asking the consent library again. */
    public void showAd() {
        notifyListener();
    }

    private void askForConsent() {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_personalized, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                        notifyListener();
                    }
                })
                .setNegativeButton(R.string.consent_non_personalized, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        notifyListener();
                    }
                })
                .show();
    }

    private void notifyListener() {
        if (listener != null && !activity.isFinishing()) {
            listener.onConsentUpdate();
        }
    }
}
