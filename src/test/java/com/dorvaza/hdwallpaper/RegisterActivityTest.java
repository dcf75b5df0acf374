/*
 * Checks RegisterActivity's local validation, its registration call, a first login with the new
 * account, and the cancel button. register fills name, e-mail and password as given, plus a fixed
 * phone, and clicks register without waiting; tests wait only where the server answers.
 */
package com.dorvaza.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTestBase {
    RegisterActivity a;

    RegisterActivity open() {
        return a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    void register(String name, String email, String password) {
        a.nameField.setText(name);
        a.emailField.setText(email);
        a.passwordField.setText(password);
        // The phone is fixed because no test here varies it.
        a.phoneField.setText("5550199");
        a.findViewById(R.id.button_register).performClick();
    }

    // job 124: user_register, then the login screen, where the new account logs in
    @Test
    public void registerThenLogIn() throws Exception {
        open();
        register("New User", "new@example.com", "pass1234");
        assertTrue(waitFor(a::isFinishing));
        assertEquals("Registration successful, please log in", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // "from" is an empty string, the value that LoginActivityTest shows leads to MainActivity
        // after login rather than just finishing.
        assertEquals("", next.getStringExtra("from"));
        // The recorded intent itself builds the login screen, so its extras reach LoginActivity
        // unchanged.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.emailField.setText("new@example.com");
        login.passwordField.setText("pass1234");
        login.findViewById(R.id.button_login).performClick();
        assertTrue(waitFor(login::isFinishing));
        // The name comes back from the login reply for the account just registered.
        assertEquals("New User", AppConfig.user.getName());
    }

    // job 124: a used e-mail is marked on its field
    @Test
    public void duplicateEmailMarksField() throws Exception {
        open();
        register("Other", "user@example.com", "pass1234");
        assertTrue(waitFor(() -> a.emailField.getError() != null));
        assertEquals("Email address already used", a.emailField.getError().toString());
        assertFalse(a.isFinishing());
    }

    // job 124 rules: every required field checked, the first in error focused, nothing sent
    @Test
    public void invalidFormSendsNothing() {
        open();
        // " " counts as an empty name, "a b@c" fails the e-mail check and "" is an empty password.
        // All three errors are set, and focus goes to the first field in error, the name.
        register(" ", "a b@c", "");
        assertEquals(a.getString(R.string.cannot_empty), a.nameField.getError().toString());
        assertEquals(a.getString(R.string.error_invalid_email), a.emailField.getError().toString());
        assertEquals(a.getString(R.string.cannot_empty), a.passwordField.getError().toString());
        assertTrue(a.nameField.hasFocus());
        // A second submit clears the name error; a password ending in a space gets pass_end_space.
        register("N", "n@c.d", "pass ");
        assertNull(a.nameField.getError());
        assertEquals(a.getString(R.string.pass_end_space), a.passwordField.getError().toString());
        assertFalse(a.progressDialog.isShowing());
    }

    // job 125
    @Test
    public void cancelCloses() {
        open().findViewById(R.id.button_register_cancel).performClick();
        assertTrue(a.isFinishing());
    }
}
