/*
 * Sends the profile edit form only when ProfileEditActivity.validate() accepts it; otherwise the
 * tap does nothing here.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

class ProfileEditClickListener implements View.OnClickListener {
    final ProfileEditActivity activity;
    ProfileEditClickListener(ProfileEditActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(activity.validate()){
            activity.submitUpdate();
        }
    }
}
