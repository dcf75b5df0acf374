/*
 * Builds the profile screen and requests the profile as soon as the views exist. showStatus
 * switches between the profile block and a single status text and is the only visibility state
 * here. It runs both from the offline branch of loadProfile and from showProfile once
 * AppConfig.user has been filled.
 */
package com.dorvaza.hdwallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ImageHelper;

import app.wallpaper.task.ProfileTask;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The logged-in user's profile. It is fetched with "user_profile" when the screen opens;
 * ProfileTask puts it in AppConfig.user, and ProfileCallback then calls showProfile, or
 * showStatus and a logout when the server does not know the user.
 */
public class ProfileActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageHelper utils;
    ProgressDialog progressDialog;
    LinearLayout profileLayout;
    TextView nameText, emailText, phoneText, statusText;
    Button editButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context before the activity attaches to it, so layouts inflated
        // later pass through that library.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        toolbar = findViewById(R.id.toolbar_profile);
        utils = new ImageHelper(this);
        utils.setTransparentStatusBar(getWindow());
        utils.setFullScreen(getWindow());
        toolbar.setTitle(getString(R.string.profile));
        setSupportActionBar(toolbar);
        // The action bar is not null once setSupportActionBar has run; its up arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so a tap outside or the back key cannot dismiss it on the user's side.
        progressDialog.setCancelable(false);

        profileLayout = findViewById(R.id.ll_profile);
        statusText = findViewById(R.id.tv_profile_status);
        nameText = findViewById(R.id.tv_profile_name);
        emailText = findViewById(R.id.tv_profile_email);
        phoneText = findViewById(R.id.tv_profile_phone);
        editButton = findViewById(R.id.button_profile_edit);
        // The edit button's background is drawn in the primary colour.
        editButton.setBackground(utils.createButtonBackground(getResources().getColor(R.color.colorPrimary)));
        editButton.setOnClickListener(new ProfileEditOpenListener(this));
        // The views must be looked up first, because the offline branch writes straight to
        // statusText.
        loadProfile();
    }

    final void loadProfile() {
        if (utils.isNetworkAvailable()) {
            // Only the action name and the current user's id are filled in; every other slot is
            // empty or zero. AppConfig.user must already be set.
            new ProfileTask(new ProfileCallback(this),
                    utils.getApiRequest("user_profile", 0, "", "", "", "", "", "", "", "", "", "",
                            AppConfig.user.getId(), "")).execute();
        } else {
            // Offline, no request is sent and the profile block is hidden behind the message;
            // nothing here retries later.
            showStatus(false, getString(R.string.internet_not_connected));
        }
    }

    /**
     * Reads AppConfig.user, so it has to run after the fetch has stored the new profile there.
     */
    final void showProfile() {
        nameText.setText(AppConfig.user.getName());
        emailText.setText(AppConfig.user.getEmail());
        phoneText.setText(AppConfig.user.getPhone());
        // The message is empty because the status text is hidden when ok is true.
        showStatus(true, "");
    }

    /**
     * true shows the profile; false hides it and shows the message instead.
     */
    final void showStatus(boolean ok, String message) {
        if (ok) {
            profileLayout.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
        } else {
            profileLayout.setVisibility(View.GONE);
            statusText.setText(message);
            statusText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like back and returns to the previous screen rather than launching
            // a parent.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
