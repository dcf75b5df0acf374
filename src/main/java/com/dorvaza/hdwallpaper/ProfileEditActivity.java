/*
 * Edit form for the current user. onCreate prefills name, email and phone from AppConfig.user.
 * validate marks the bad fields. submitUpdate sends every field along with the user id, and
 * openMainActivity goes back to the main screen. The reply arrives in ProfileEditResponseCallback,
 * with the progress dialog shared between them.
 */
package com.dorvaza.hdwallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ImageHelper;

import app.wallpaper.task.ActionTask;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Profile form, filled from AppConfig.user. "user_profile_update" sends the fields; an empty
 * password leaves the password unchanged. ProfileEditResponseCallback handles the reply.
 */
public class ProfileEditActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageHelper uiHelper;
    ProgressDialog progressDialog;
    EditText nameField, emailField, passwordField, phoneField;
    Button saveButton;

    /**
     * Name and email are required; a password, if given, must not end with a space. Old errors
     * are cleared first, and the first field in error gets the focus.
     */
    final boolean validate() {
        // Errors left from an earlier attempt are cleared, so only the problems of this pass stay
        // marked.
        nameField.setError(null);
        emailField.setError(null);
        passwordField.setError(null);
        String emailAddress = emailField.getText().toString();
        // The checks run password, then email, then name, and each failing check overwrites focus.
        // For example, with an empty name and a bad email both get errors and the focus lands on
        // name.
        View focus = null;

        // Only a trailing space fails here: "abc " is rejected, while "" and " abc" pass.
        if (passwordField.getText().toString().endsWith(" ")) {
            passwordField.setError(getString(R.string.pass_end_space));
            focus = passwordField;
        }
        // The email is checked untrimmed, so a trailing space reaches isValidEmail as typed.
        if (TextUtils.isEmpty(emailAddress)) {
            emailField.setError(getString(R.string.cannot_empty));
            focus = emailField;
        } else if (!LoginActivity.isValidEmail(emailAddress)) {
            emailField.setError(getString(R.string.error_invalid_email));
            focus = emailField;
        }
        // The name is trimmed, so a name of only spaces counts as empty.
        if (TextUtils.isEmpty(nameField.getText().toString().trim())) {
            nameField.setError(getString(R.string.cannot_empty));
            focus = nameField;
        }
        if (focus != null) {
            focus.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Offline, only a toast is shown and no request is built.
     */
    final void submitUpdate() {
        if (uiHelper.isNetworkAvailable()) {
            // Name, email, password and phone go in the four slots after the six empty strings,
            // and the user id goes in the slot after them. The password is sent as typed, even
            // when empty.
            new ActionTask(new ProfileEditResponseCallback(this),
                    uiHelper.getApiRequest("user_profile_update", 0, "", "", "", "", "", "",
                            nameField.getText().toString(), emailField.getText().toString(),
                            passwordField.getText().toString(), phoneField.getText().toString(),
                            AppConfig.user.getId(), "")).execute();
        } else {
            // Nothing is queued, so the user has to press save again once online.
            Toast.makeText(this, getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings back the main screen and closes the profile screens above it.
     */
    final void openMainActivity() {
        // With standard launch mode and no FLAG_ACTIVITY_SINGLE_TOP, a MainActivity already in the
        // stack is finished and created anew rather than reused.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);

        toolbar = findViewById(R.id.toolbar_profile_edit);
        uiHelper = new ImageHelper(this);
        uiHelper.setTransparentStatusBar(getWindow());
        uiHelper.setFullScreen(getWindow());
        toolbar.setTitle(getString(R.string.edit_profile));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Not cancelable; ProfileEditResponseCallback dismisses it when the reply arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);

        nameField = findViewById(R.id.et_profile_name);
        emailField = findViewById(R.id.et_profile_email);
        passwordField = findViewById(R.id.et_profile_password);
        phoneField = findViewById(R.id.et_profile_phone);
        saveButton = findViewById(R.id.button_profile_save);

        // The password field is not prefilled and starts empty, so saving without typing one
        // leaves the password as it was.
        nameField.setText(AppConfig.user.getName());
        emailField.setText(AppConfig.user.getEmail());
        phoneField.setText(AppConfig.user.getPhone());

        saveButton.setBackground(uiHelper.createButtonBackground(getResources().getColor(R.color.colorPrimary)));
        // The save button gets the same primary-colour background as the profile screen's edit
        // button.
        saveButton.setOnClickListener(new ProfileEditClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like back, so unsaved edits are dropped.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
