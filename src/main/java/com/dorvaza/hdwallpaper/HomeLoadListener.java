package com.dorvaza.hdwallpaper;

import app.core.fragments.HomeFragment;
import app.core.listeners.AboutListener;
import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppData;

class HomeLoadListener implements AboutListener {
    final MainActivity activity;

    HomeLoadListener(MainActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd(String result, String status, String message) {
        if (!status.equals("-1")) {
            this.activity.adConsent.checkForConsent();
            this.activity.dbHelper.addToAbout();
            MainActivity mainActivity = this.activity;
            mainActivity.sharedPref.saveSetting(AppData.appSetting);
            this.activity.onAboutLoaded();
        } else {
            MainActivity mainActivity2 = this.activity;
            mainActivity2.methods.showErrorDialog(mainActivity2.getString(R.string.error_unauth_access), message);
        }
        MainActivity mainActivity3 = this.activity;
        mainActivity3.loadFragment(new HomeFragment(), mainActivity3.getResources().getString(R.string.home), this.activity.fragmentManager);
        this.activity.navigationView.setCheckedItem(R.id.nav_home);
    }
}
