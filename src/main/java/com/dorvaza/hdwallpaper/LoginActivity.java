/*
 * Runs the sign-in screen. onCreate binds the views, styles them, prefills saved credentials and
 * then wires the click listeners; the login button leads into validateForm. validateForm checks
 * the email and password locally and only then calls submitLogin. submitLogin packs both fields
 * into a "user_login" API request and hands it to a LoginTask, whose result goes to a
 * LoginResultListener built with this activity. openMainActivity is the exit path to the main
 * screen and finishes this one, and the ViewPump-wrapped context lets the font interceptor set up
 * at application start reach the inflated views.
 */
package com.dorvaza.hdwallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.refactor.library.SmoothCheckBox;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.ImageHelper;
import com.dorvaza.utils.PreferenceHelper;

import app.wallpaper.task.LoginTask;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class LoginActivity extends AppCompatActivity {
    LinearLayout checkboxLayout;
    PreferenceHelper prefs;
    SmoothCheckBox rememberMeCheckBox;
    EditText emailField, passwordField;
    Button loginButton, skipButton;
    TextView signupText, forgotPassText;
    ProgressDialog progressDialog;
    ImageHelper uiHelper;
    /**
     * Replaced in onCreate by the "from" intent extra, which is null when the launching intent
     * carries none.
     */
    String fromScreen = "";

    static boolean isValidEmail(String str) {
        return str.contains("@") && !str.contains(" ");
    }

    /**
     * True for one or more characters, so a password made only of spaces counts as present here
     * and is caught by the trailing-space check instead.
     */
    private boolean isNotEmpty(String str) {
        return str.length() > 0;
    }

    /**
     * Both error markers are cleared first so that only problems found on this pass stay shown.
     */
    final void validateForm() {
        this.emailField.setError(null);
        this.passwordField.setError(null);
        String emailAddress = this.emailField.getText().toString();
        String password = this.passwordField.getText().toString();
        // Every branch that flags an error also sets this, so it is never null when hasError stays
        // true.
        View focus = null;
        // stays set unless the email passes, then follows the password checks
        boolean hasError = true;
        boolean passwordError = false;

        if (!isNotEmpty(password)) {
            this.passwordField.setError(getString(R.string.error_password_sort));
            focus = this.passwordField;
            passwordError = true;
        }
        // Runs after the empty check and can overwrite its message; an empty password never ends
        // with a space, so only one of the two messages applies at a time.
        if (this.passwordField.getText().toString().endsWith(" ")) {
            this.passwordField.setError(getString(R.string.pass_end_space));
            focus = this.passwordField;
            passwordError = true;
        }

        // The email checks run last, so when both fields are wrong the focus ends on the email
        // field.
        if (TextUtils.isEmpty(emailAddress)) {
            this.emailField.setError(getString(R.string.cannot_empty));
            focus = this.emailField;
        } else if (!isValidEmail(emailAddress)) {
            this.emailField.setError(getString(R.string.error_invalid_email));
            focus = this.emailField;
        } else {
            // Only a valid email lets the password result decide; a valid email with the password
            // "secret " still blocks submission and focuses the password field.
            hasError = passwordError;
        }
        if (hasError) {
            focus.requestFocus();
        } else {
            submitLogin();
        }
    }

    /**
     * Reads both fields again at submit time and places them in the email and password slots of
     * the request; without a connection it shows a toast and sends nothing.
     */
    private void submitLogin() {
        if (uiHelper.isNetworkAvailable()) {
            new LoginTask(
                    new LoginResultListener(this),
                    uiHelper.getApiRequest("user_login", 0, "", "", "", "", "", "", "", emailField.getText().toString(), passwordField.getText().toString(), "", "", ""))
                    .execute();
        } else {
            Toast.makeText(this, getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The flags are set before MainActivity starts, and finish removes the login screen so that
     * back does not return to it.
     */
    final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(67108864);
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping the base context lets the application's ViewPump font interceptor reach this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        this.fromScreen = getIntent().getStringExtra("from");
        this.prefs = new PreferenceHelper(this);
        this.uiHelper = new ImageHelper(this);
        this.uiHelper.setTransparentStatusBar(getWindow());
        this.uiHelper.setFullScreen(getWindow());
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.loading));
        this.progressDialog.setCancelable(false);
        this.checkboxLayout = findViewById(R.id.ll_checkbox);
        this.rememberMeCheckBox = findViewById(R.id.cb_rememberme);
        this.emailField = findViewById(R.id.et_login_email);
        this.passwordField = findViewById(R.id.et_login_password);
        this.loginButton = findViewById(R.id.button_login);
        this.skipButton = findViewById(R.id.button_skip);
        this.signupText = findViewById(R.id.tv_login_signup);
        this.forgotPassText = findViewById(R.id.tv_forgotpass);
        this.loginButton.setBackground(this.uiHelper.createButtonBackground(getResources().getColor(R.color.colorPrimary)));
        this.skipButton.setBackground(this.uiHelper.createButtonBackground(-1));
        this.skipButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = findViewById(R.id.tv);
        textView.setTypeface(textView.getTypeface(), 1);
        TextView textView2 = this.forgotPassText;
        textView2.setTypeface(textView2.getTypeface(), 1);
        TextView textView3 = this.signupText;
        textView3.setTypeface(textView3.getTypeface(), 1);
        Button button = this.loginButton;
        button.setTypeface(button.getTypeface(), 1);
        Button button2 = this.skipButton;
        button2.setTypeface(button2.getTypeface(), 1);
        // The fields are prefilled only when the remember-me preference is on; otherwise they
        // start empty.
        if (this.prefs.isRemembered()) {
            this.emailField.setText(this.prefs.getSavedEmail());
            this.passwordField.setText(this.prefs.getSavedPassword());
        }
        // Listeners are attached last, after every view they use has been looked up.
        this.checkboxLayout.setOnClickListener(new CheckboxToggleListener(this));
        this.skipButton.setOnClickListener(new SkipLoginClickListener(this));
        this.signupText.setOnClickListener(new SignupClickListener(this));
        this.forgotPassText.setOnClickListener(new ForgotPasswordClickListener(this));
        this.loginButton.setOnClickListener(new LoginClickListener(this));
    }
}
