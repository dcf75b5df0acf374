/*
 * Covers ProfileActivity and ProfileEditActivity against the test server, using RegisterActivity
 * once to create a second account. open logs in a UserInfo that has only an id and waits for the
 * progress dialog to close. The name, e-mail and phone it then shows therefore come from the
 * profile lookup, not from AppConfig.user. edit starts the form with a full user so its fields
 * begin filled. Results are read from view fields, field errors, toasts, started intents and
 * AppConfig.
 */
package com.dorvaza.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.wallpaper.item.UserInfo;

public class ProfileActivityTest extends AppTestBase {
    ProfileActivity a;

    ProfileActivity open(String userId) throws Exception {
        AppConfig.loggedIn = true;
        // Name, e-mail and phone are blank, so any values the screen shows must come from the
        // lookup by id.
        AppConfig.user = new UserInfo(userId, "", "", "");
        a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The progress dialog closing is taken as the end of the lookup.
        assertTrue(waitFor(() -> !a.progressDialog.isShowing()));
        return a;
    }

    static ProfileEditActivity edit() {
        // The form is expected to start from these values; editSavesProfile checks the e-mail
        // field.
        AppConfig.user = new UserInfo("1", "Demo User", "user@example.com", "5550100");
        return Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
    }

    // jobs 128, 129: user_profile fills the screen; the button opens the form
    @Test
    public void showsProfileAndOpensEdit() throws Exception {
        open("1");
        assertEquals(View.VISIBLE, a.profileLayout.getVisibility());
        assertEquals("Demo User", a.nameText.getText().toString());
        assertEquals("user@example.com", a.emailText.getText().toString());
        assertEquals("5550100", a.phoneText.getText().toString());
        a.editButton.performClick();
        assertEquals(ProfileEditActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // job 128: an unknown user is told so and logged out
    @Test
    public void unknownUserIsLoggedOut() throws Exception {
        // No account exists for id "99", which gives the invalid-user path.
        open("99");
        assertEquals(View.GONE, a.profileLayout.getVisibility());
        assertEquals(a.getString(R.string.invalid_user), a.statusText.getText().toString());
        // The unknown user is logged out and sent back to MainActivity.
        assertFalse(AppConfig.loggedIn);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // job 130: user_profile_update saves; the profile then shows the new values
    @Test
    public void editSavesProfile() throws Exception {
        // Cleared first, so the true value checked below can only come from this save.
        AppConfig.profileUpdated = false;
        ProfileEditActivity e = edit();
        assertEquals("user@example.com", e.emailField.getText().toString());
        e.nameField.setText("Renamed");
        e.phoneField.setText("123");
        e.saveButton.performClick();
        assertTrue(waitFor(e::isFinishing));
        assertTrue(AppConfig.profileUpdated);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        // Reopening the profile for id 1 reads the saved values back from the server.
        open("1");
        assertEquals("Renamed", a.nameText.getText().toString());
        assertEquals("123", a.phoneText.getText().toString());
    }

    // job 130 rules: name and a valid e-mail required, nothing sent otherwise
    @Test
    public void editRejectsInvalidForm() {
        ProfileEditActivity e = edit();
        // A name of only a space, an e-mail with no at sign and a password ending in a space set
        // all three errors in one click; no dialog opens and the form stays.
        e.nameField.setText(" ");
        e.emailField.setText("no-at-sign");
        e.passwordField.setText("pw ");
        e.saveButton.performClick();
        assertEquals(e.getString(R.string.cannot_empty), e.nameField.getError().toString());
        assertEquals(e.getString(R.string.error_invalid_email), e.emailField.getError().toString());
        assertEquals(e.getString(R.string.pass_end_space), e.passwordField.getError().toString());
        assertFalse(e.progressDialog.isShowing() || e.isFinishing());
    }

    // job 130: another account's e-mail is marked on its field
    @Test
    public void editRejectsUsedEmail() throws Exception {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        r.nameField.setText("B");
        r.emailField.setText("b@example.com");
        r.passwordField.setText("pw");
        r.registerButton.performClick();
        assertTrue(waitFor(r::isFinishing));
        ProfileEditActivity e = edit();
        e.emailField.setText("b@example.com");
        e.saveButton.performClick();
        // This error comes with the server's reply, so the test waits for it; the form stays open.
        assertTrue(waitFor(() -> e.emailField.getError() != null));
        assertEquals("Email address already used", e.emailField.getError().toString());
        assertFalse(e.isFinishing());
    }
}
