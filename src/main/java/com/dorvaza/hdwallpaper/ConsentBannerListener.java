/*
 * Shows the banner ad in the main activity's adContainer each time consent is reported as updated.
 */
package com.dorvaza.hdwallpaper;

import app.core.listeners.ConsentListener;

class ConsentBannerListener implements ConsentListener
{
	final MainActivity activity;

	ConsentBannerListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void onConsentUpdate()
	{
		activity.uiHelper.showBannerAd(activity.adContainer);
	}
}
