/*
 * Starts ProfileEditActivity with an explicit intent from the held profile activity, which stays
 * underneath, so back returns to it.
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.view.View;

/**
 * Opens the profile form from the profile screen.
 */
class ProfileEditOpenListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileEditOpenListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ProfileEditActivity.class));
    }
}
