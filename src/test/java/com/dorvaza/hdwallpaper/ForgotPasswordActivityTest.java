/*
 * Drives the forgot-password screen against the local API server, once with an unknown address and
 * once with a registered one. It checks the toast each reply gives, that the progress dialog is
 * closed afterwards, and that the home arrow finishes the activity.
 */
package com.dorvaza.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.abahapps.simpleshirtsuitfashionmen.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordActivityTest extends AppTestBase {

    // jobs 126, 127: forgot_pass answers for unknown and registered e-mails
    @Test
    public void resetAnswersPerEmailAndGoesBack() throws Exception {
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        a.emailField.setText("nobody@example.com");
        a.findViewById(R.id.button_forgot_send).performClick();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Email address not found", ShadowToast.getTextOfLatestToast());
        a.emailField.setText("user@example.com");
        a.findViewById(R.id.button_forgot_send).performClick();
        // The test waits on the toast count rather than the latest text, because the first toast
        // stays the latest until the second reply arrives.
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 2));
        assertEquals("Password reset instructions were sent to user@example.com", ShadowToast.getTextOfLatestToast());
        assertFalse(a.progressDialog.isShowing());
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }
}
