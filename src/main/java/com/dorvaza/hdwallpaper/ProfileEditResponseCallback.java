/*
 * Receives profile-update results from a status-reporting task. onStart shows the edit screen's
 * progress dialog, and onResult dismisses it; on success it returns to the main screen and sets
 * AppConfig.profileUpdated.
 */
package com.dorvaza.hdwallpaper;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.Toast;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;

import app.wallpaper.listener.StatusListener;

class ProfileEditResponseCallback implements StatusListener {
    final ProfileEditActivity activity;

    ProfileEditResponseCallback(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.progressDialog.show();
    }

    @Override
    public void onResult(String status, String code, String response) {
        ProgressDialog progressDialog = this.activity.progressDialog;
        progressDialog.dismiss();
        // Status "1" means the server answered; any other status shows the no-connection toast.
        if (status.equals("1")) {
            if (code.equals("1")) {
                this.activity.openMainActivity();
                AppConfig.profileUpdated = true;
                this.activity.finish();
                Toast.makeText(this.activity, response, 0).show();
            } else if (response.contains("Email address already used")) {
                this.activity.emailField.setError(response);
                EditText editText = this.activity.emailField;
                editText.requestFocus();
                return;
            } else {
                return;
            }
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.server_no_conn), 0).show();
        }
    }
}
