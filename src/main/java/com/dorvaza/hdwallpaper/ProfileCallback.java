/*
 * Handles the reply to a profile status request for ProfileActivity: it shows the activity's
 * progress dialog when the task starts and dismisses it on any result. A result of "1" means the
 * server answered; then status "1" shows the profile, and any other status reports an invalid user
 * and logs out. Any other result shows a no-connection toast.
 */
package com.dorvaza.hdwallpaper;

import android.widget.Toast;

import com.abahapps.simpleshirtsuitfashionmen.R;

class ProfileCallback implements app.wallpaper.listener.StatusListener {
    final ProfileActivity activity;
    ProfileCallback(ProfileActivity activity){
        this.activity = activity;
    }
    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onResult(String result, String status, String msg) {
        activity.progressDialog.dismiss();

        if (result.equals("1")) {

            if (status.equals("1")) {
                activity.showProfile();
            } else {
                activity.showStatus(false,activity.getString(R.string.invalid_user));
                activity.utils.logout(activity);
            }

        } else {
            Toast.makeText(activity,
                    activity.getString(R.string.server_no_conn),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
