package com.dorvaza.hdwallpaper;

import app.core.listeners.ConsentListener;

class ContentLoadListener implements ConsentListener
{
	final MainActivity activity;

	ContentLoadListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void onConsentUpdate()
	{
		activity.uiHelper.showBannerAd(activity.adContainer);
	}
}
