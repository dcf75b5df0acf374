/*
 * Handles the end of MainActivity's about-data load. Unless the status is "-1", it runs the
 * consent check, stores the about data in the database and preferences, and updates the GIF menu's
 * visibility. On "-1" it shows an unauthorized-access error with the server message. Either way it
 * then shows HomeFragment and checks the home drawer item.
 */
package com.dorvaza.hdwallpaper;

import app.ui.gallery.HomeFragment;
import app.core.listeners.AboutListener;
import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;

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
            this.activity.dialogHelper.checkForConsent();
            this.activity.databaseHelper.addToAbout();
            MainActivity mainActivity = this.activity;
            mainActivity.prefs.saveSetting(AppConfig.about);
            this.activity.updateGifMenuVisibility();
        } else {
            MainActivity mainActivity2 = this.activity;
            mainActivity2.uiHelper.showErrorDialog(mainActivity2.getString(R.string.error_unauth_access), message);
        }
        MainActivity mainActivity3 = this.activity;
        mainActivity3.showFragment(new HomeFragment(), mainActivity3.getResources().getString(R.string.home), this.activity.fragmentManager);
        this.activity.navigationView.setCheckedItem(R.id.nav_home);
    }
}
