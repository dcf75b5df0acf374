/*
 * Drives the login screen around a login request: onStart shows the progress dialog and onResult
 * always dismisses it. A result of "1" with loginStatus "1" builds the global AppConfig.user from
 * the returned id and name plus the typed email, marks the user logged in and closes the screen.
 * Any other outcome leaves the screen open with a toast.
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.widget.Toast;

import app.wallpaper.item.UserInfo;
import app.wallpaper.listener.LoginListener;
import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;

class LoginResultListener implements LoginListener {
    final LoginActivity activity;

    LoginResultListener(LoginActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onResult(String result, String loginStatus, String message, String userId, String userName) {
        LoginActivity activity2;
        Toast makeText;
        this.activity.progressDialog.dismiss();
        if (result.equals("1")) {
            if (loginStatus.equals("1")) {
                AppConfig.user = new UserInfo(userId, userName, this.activity.emailField.getText().toString(), "");
                // The password is saved only when remember-me is checked; otherwise the remember
                // flag is cleared, but the logged-in state is set either way.
                if (this.activity.rememberMeCheckBox.isChecked()) {
                    LoginActivity loginActivity = this.activity;
                    loginActivity.prefs.setLoginDetails(AppConfig.user, Boolean.valueOf(loginActivity.rememberMeCheckBox.isChecked()), this.activity.passwordField.getText().toString());
                } else {
                    this.activity.prefs.setRemember(false);
                }
                this.activity.prefs.setIsLoggedIn(true);
                AppConfig.loggedIn = true;
                Toast.makeText(this.activity, this.activity.getString(R.string.login_success), 0).show();
                // Unless fromScreen is "app", MainActivity is brought back with the activities
                // above it cleared before this screen finishes.
                if (!this.activity.fromScreen.equals("app")) {
                    activity2 = this.activity;
                    // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                    activity2.startActivity(new Intent(activity2, MainActivity.class).setFlags(603979776));
                }
                this.activity.finish();
                return;
            }
            // The server answered but refused the login, so its message is shown; a result other
            // than "1" shows the no-connection text instead.
            makeText = Toast.makeText(this.activity, message, 0);
        } else {
            activity2 = this.activity;
            makeText = Toast.makeText(activity2, activity2.getString(R.string.server_no_conn), 0);
        }
        makeText.show();
    }

    @Override
    public void onStart() {
        this.activity.progressDialog.show();
    }
}
