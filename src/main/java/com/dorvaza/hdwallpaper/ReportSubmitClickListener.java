/*
 * On a tap, the report text is checked in order. Text that is empty or only spaces gets a prompt.
 * A logged-in user's report goes to the wallpaper details screen's sendReport. Anyone else is sent
 * to login and nothing is sent.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;

/**
 * Validates the wallpaper report text before sending it or asking the user to log in.
 */
class ReportSubmitClickListener implements View.OnClickListener {
    final WallPaperDetailsActivity activity;
    final EditText reportText;

    ReportSubmitClickListener(WallPaperDetailsActivity wallPaperDetailsActivity, EditText editText) {
        this.activity = wallPaperDetailsActivity;
        this.reportText = editText;
    }

    @Override
    public void onClick(View view) {
        if (reportText.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.enter_report), Toast.LENGTH_SHORT).show();
        } else if (AppConfig.loggedIn) {
            // The trim only decides emptiness; the text is sent untrimmed, so " broken link "
            // keeps its spaces.
            activity.sendReport(reportText.getText().toString());
        } else {
            activity.appUtils.openLogin();
        }
    }
}
