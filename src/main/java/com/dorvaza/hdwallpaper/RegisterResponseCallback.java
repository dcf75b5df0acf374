/*
 * Handles the registration request's lifecycle for RegisterActivity. It shows the progress dialog
 * on start and dismisses it on result; on success it sends the user to LoginActivity and finishes
 * the registration screen.
 */
package com.dorvaza.hdwallpaper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.abahapps.simpleshirtsuitfashionmen.R;

import app.wallpaper.listener.StatusListener;

class RegisterResponseCallback implements StatusListener {
    final RegisterActivity activity;

    RegisterResponseCallback(RegisterActivity activity) {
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

        // Any status other than "1" skips this block and ends with the no-connection toast below.
        if (status.equals("1")) {
            // 0 for success, 1 for unauthorised access, -1 for any other code
            int i = -1;
            // Each hash case is confirmed with equals, so a different code that shares a hash
            // still falls to -1.
            switch (code.hashCode()) {
                case 49:
                    if (code.equals("1")) {
                        i = 0;
                    }
                    break;
                case 1444:
                    if (code.equals("-1")) {
                        i = 1;
                    }
                    break;
            }
            if (i == 0) {
                Toast.makeText(this.activity, response, 0).show();
                // LoginActivity stores the empty "from" extra in its fromScreen field.
                Intent intent = new Intent(this.activity, LoginActivity.class);
                intent.addFlags(67108864);
                intent.putExtra("from", "");
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            } else if (i != 1) {
                // Messages containing "already" or "Invalid email format" become the email field's
                // error and move focus there; any other message appears as a toast.
                if (response.contains("already") || response.contains("Invalid email format")) {
                    this.activity.emailField.setError(response);
                    this.activity.emailField.requestFocus();
                    return;
                }
                Toast.makeText(this.activity, response, 0).show();
                return;
            } else {
                RegisterActivity registerActivity = this.activity;
                Toast.makeText(registerActivity, registerActivity.getString(R.string.error_unauth_access), 0).show();
                return;
            }
        }
        RegisterActivity registerActivity2 = this.activity;
        Toast.makeText(registerActivity2, registerActivity2.getString(R.string.server_no_conn), 0).show();
    }
}
