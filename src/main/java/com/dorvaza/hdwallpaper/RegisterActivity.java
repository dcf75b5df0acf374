/*
 * Registration form. onCreate wires the register and cancel buttons to their listeners.
 * validateForm marks the bad fields and reports whether the form may be sent, and
 * submitRegistration sends the four fields when the network is available. The progress dialog
 * built here is shared with RegisterResponseCallback, which handles the reply.
 */
package com.dorvaza.hdwallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.ImageHelper;

import app.wallpaper.task.PostTask;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Registration screen: checks the form, then sends a "user_register" request. The reply is
 * handled by RegisterResponseCallback, which opens the login screen on success.
 */
public class RegisterActivity extends AppCompatActivity {
    EditText nameField, emailField, passwordField, phoneField;
    Button registerButton, cancelButton;
    ProgressDialog progressDialog;
    ImageHelper uiHelper;

    /**
     * Name, email and password are required; the phone is optional. Old errors are cleared first,
     * and the first field in error gets the focus.
     */
    final boolean validateForm() {
        // Errors left from an earlier attempt are cleared, so only this pass's problems stay
        // marked.
        this.nameField.setError(null);
        this.emailField.setError(null);
        this.passwordField.setError(null);
        String name = this.nameField.getText().toString();
        String emailAddress = this.emailField.getText().toString();
        String password = this.passwordField.getText().toString();
        // The checks run password, email, then name, each overwriting focus. For example, with an
        // empty password and an empty name both fields get errors and the focus goes to name.
        View focus = null;

        // An empty password fails first. Otherwise a trailing space fails: "abc " is rejected, "
        // abc" is accepted.
        if (TextUtils.isEmpty(password)) {
            this.passwordField.setError(getString(R.string.cannot_empty));
            focus = this.passwordField;
        } else if (password.endsWith(" ")) {
            this.passwordField.setError(getString(R.string.pass_end_space));
            focus = this.passwordField;
        }
        // The email is not trimmed before the format check in LoginActivity.isValidEmail.
        if (TextUtils.isEmpty(emailAddress)) {
            this.emailField.setError(getString(R.string.cannot_empty));
            focus = this.emailField;
        } else if (!LoginActivity.isValidEmail(emailAddress)) {
            this.emailField.setError(getString(R.string.error_invalid_email));
            focus = this.emailField;
        }
        // Only the name is trimmed, so a name of only spaces counts as empty.
        if (TextUtils.isEmpty(name.trim())) {
            this.nameField.setError(getString(R.string.cannot_empty));
            focus = this.nameField;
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
    final void submitRegistration() {
        if (uiHelper.isNetworkAvailable()) {
            // Name, email, password and phone go in the four slots after the six empty strings.
            // The last two slots stay empty because there is no user id yet, and the phone may be
            // empty.
            new PostTask(new RegisterResponseCallback(this),
                    uiHelper.getApiRequest("user_register", 0, "", "", "", "", "", "",
                            nameField.getText().toString(), emailField.getText().toString(),
                            passwordField.getText().toString(), phoneField.getText().toString(), "", ""))
                    .execute();
        } else {
            // Nothing is queued; the user has to press register again once online.
            Toast.makeText(this, getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // ViewPump wraps the base context before attachment, so the layout inflated in onCreate
        // goes through it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_register);
        this.uiHelper = new ImageHelper(this);
        this.uiHelper.setTransparentStatusBar(getWindow());
        this.uiHelper.setFullScreen(getWindow());
        // Not cancelable; RegisterResponseCallback dismisses it when the reply arrives.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.loading));
        this.progressDialog.setCancelable(false);
        this.nameField = findViewById(R.id.et_register_name);
        this.emailField = findViewById(R.id.et_register_email);
        this.passwordField = findViewById(R.id.et_register_password);
        this.phoneField = findViewById(R.id.et_register_phone);
        this.registerButton = findViewById(R.id.button_register);
        this.cancelButton = findViewById(R.id.button_register_cancel);
        // Only the register button gets the primary-colour background; the cancel button keeps its
        // layout style.
        this.registerButton.setBackground(this.uiHelper.createButtonBackground(getResources().getColor(R.color.colorPrimary)));
        this.registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
        // Cancel and register get separate listener objects, each holding this activity.
        this.cancelButton.setOnClickListener(new RegisterCancelClickListener(this));
    }
}
