/*
 * Drives LoginActivity under Robolectric through its form rules, the server's answer, the
 * remember-me option and its links to other screens. Each test opens the screen with open, which
 * clears AppConfig.loggedIn and passes a "from" extra, then fills and submits the form with login.
 * Results are read from field errors, the latest toast, the next started intent and the static
 * AppConfig state. Where the outcome depends on the server, the test checks it only after a
 * waitFor condition holds.
 */
package com.dorvaza.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {
    /**
     * The screen under test; each call to open replaces it, so later helpers act on the newest
     * screen.
     */
    LoginActivity a;

    /**
     * Clearing AppConfig.loggedIn first keeps a login from an earlier test, or from an earlier
     * open in the same test, out of the new screen. setup runs the activity up to resumed before
     * it is returned.
     */
    LoginActivity open(String from) {
        AppConfig.loggedIn = false;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("from", from);
        return a = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
    }

    /**
     * Sets both fields and clicks the real button, so validation and any request run as they would
     * from a tap; it returns without waiting for a result.
     */
    void login(String email, String password) {
        a.emailField.setText(email);
        a.passwordField.setText(password);
        a.findViewById(R.id.button_login).performClick();
    }

    /**
     * Returns null when the field has no error, so assertNull can show that a field passed.
     * Otherwise it returns the text as a String, because getError gives a CharSequence that
     * assertEquals would not match against a String.
     */
    static String error(EditText e) {
        return e.getError() == null ? null : e.getError().toString();
    }

    // job 120: the form rules; nothing is sent while one fails
    @Test
    public void invalidFormSendsNothing() {
        open("");
        // Each later submit applies a new rule to the same fields and replaces the earlier error:
        // an empty e-mail gives cannot_empty, then a space instead of an at sign gives
        // error_invalid_email.
        login("", "secret123");
        assertEquals(a.getString(R.string.cannot_empty), error(a.emailField));
        login("user example.com", "secret123");
        assertEquals(a.getString(R.string.error_invalid_email), error(a.emailField));
        // A valid address clears the e-mail error, and the trailing space in the password moves
        // both the error and the focus to the password field.
        login("user@example.com", "secret123 ");
        assertNull(error(a.emailField));
        assertEquals(a.getString(R.string.pass_end_space), error(a.passwordField));
        assertTrue(a.passwordField.hasFocus());
        // No progress dialog and no toast means the invalid form never reached the request step.
        assertFalse(a.progressDialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // job 120: the server's refusal is shown
    @Test
    public void wrongPasswordShowsMessage() throws Exception {
        open("");
        login("user@example.com", "wrong");
        // The toast text comes from the server's refusal, so the test waits for any toast before
        // comparing it.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Email or password is wrong", ShadowToast.getTextOfLatestToast());
        // Both must be false: the screen stays open and no login is recorded.
        assertFalse(a.isFinishing() || AppConfig.loggedIn);
    }

    // jobs 118, 119, 120: remember-me saves the login, main screen opens, next login screen is filled
    @Test
    public void rememberedLoginOpensMainAndPrefills() throws Exception {
        open("");
        // The tap goes to the row layout, not to the box, and it still has to toggle the checkbox.
        a.findViewById(R.id.ll_checkbox).performClick();
        assertTrue(a.rememberMeCheckBox.isChecked());
        login("user@example.com", "secret123");
        assertTrue(waitFor(a::isFinishing));
        assertEquals(a.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppConfig.loggedIn);
        assertEquals("Demo User", AppConfig.user.getName());
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masking keeps only FLAG_ACTIVITY_CLEAR_TOP, so the check passes whatever other flags the
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Reopening on an empty form shows that the remembered e-mail and password are read back
        // in, here with "from"="app".
        open("app");
        assertEquals("user@example.com", a.emailField.getText().toString());
        assertEquals("secret123", a.passwordField.getText().toString());
    }

    // job 120 with "from"="app" and remember-me off: back to the caller, nothing remembered
    @Test
    public void loginFromAppJustFinishes() throws Exception {
        // Remember is stored as on beforehand, so the assertion at the end shows that a login with
        // the box unchecked clears it.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).setRemember(true);
        open("app");
        login("user@example.com", "secret123");
        assertTrue(waitFor(a::isFinishing));
        assertTrue(AppConfig.loggedIn);
        // With "from"="app" no new screen is started; the activity only finishes back to whatever
        // opened it.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.prefs.isRemembered());
    }

    @Test
    public void offlineLoginShowsToast() {
        Context c = RuntimeEnvironment.getApplication();
        // A null active network fails the connectivity check, so the toast is already there when
        // the test reads it, with no waitFor.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open("");
        login("user@example.com", "secret123");
        assertEquals(c.getString(R.string.internet_not_connected), ShadowToast.getTextOfLatestToast());
    }

    // jobs 121, 122, 123
    @Test
    public void skipSignupAndForgotOpenTheirScreens() {
        open("");
        // Each click records one started intent, and they are read back in click order: signup
        // with RegisterActivity, forgot-password with ForgotPasswordActivity, skip with
        // MainActivity.
        a.findViewById(R.id.tv_login_signup).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tv_forgotpass).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.button_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Of the three links, only skip is checked for finishing the login screen.
        assertTrue(a.isFinishing());
    }
}
