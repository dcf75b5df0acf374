/*
 * Checks the report text typed into the given field and submits it only when it is not blank and
 * the user is logged in.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;

class ReportClickListener implements View.OnClickListener {
    final GIFsDetailsActivity activity;
    final EditText reportText;

    ReportClickListener(GIFsDetailsActivity gIFsDetailsActivity, EditText editText) {
        this.activity = gIFsDetailsActivity;
        this.reportText = editText;
    }

    @Override
    public void onClick(View view) {
        // Text that is only whitespace counts as empty and just shows a prompt toast.
        if (reportText.getText().toString().trim().isEmpty()) {
            GIFsDetailsActivity gIFsDetailsActivity = activity;
            Toast.makeText(gIFsDetailsActivity, gIFsDetailsActivity.getString(R.string.enter_report), Toast.LENGTH_SHORT).show();
        } else if (AppConfig.loggedIn) {
            // The untrimmed text is what gets sent.
            activity.sendReport(reportText.getText().toString());
        } else {
            // A logged-out user is sent to login instead, and the report is not sent.
            activity.utils.openLogin();
        }
    }
}
