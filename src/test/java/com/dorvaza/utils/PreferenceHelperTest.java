/*
 * Checks PreferenceHelper on the Robolectric application's preferences: the remember-me login, and
 * saving the static AppConfig settings and reading them back. Each check builds a new
 * PreferenceHelper to read what an earlier one stored. The settings test changes AppConfig's
 * shared static fields and sets them again at the end, because other tests read the same fields.
 */
package com.dorvaza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dorvaza.hdwallpaper.AppTestBase;

import java.lang.reflect.Field;

import org.junit.Test;

import app.wallpaper.item.AboutItem;
import app.wallpaper.item.UserInfo;

public class PreferenceHelperTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The remember-me login is saved for the splash screen's auto-login; unchecked, it is not used. */
    @Test
    public void rememberMe() {
        PreferenceHelper prefs = new PreferenceHelper(context);
        assertFalse(prefs.isRemembered());
        // true asks for the login to be remembered; the third argument is the password to keep.
        prefs.setLoginDetails(new UserInfo("1", "Demo", "user@example.com", ""), true, "secret123");
        PreferenceHelper later = new PreferenceHelper(context);
        assertTrue(later.isRemembered());
        assertEquals("user@example.com", later.getSavedEmail());
        assertEquals("secret123", later.getSavedPassword());
        // Saving again with false must turn remembering off for later instances.
        later.setLoginDetails(new UserInfo("1", "Demo", "user@example.com", ""), false, "secret123");
        assertFalse(new PreferenceHelper(context).isRemembered());
    }

    /** First open until app details are saved; the next start reads the saved settings back into AppConfig. */
    @Test
    public void savedSettingsComeBackAtNextStart() throws Exception {
        PreferenceHelper prefs = new PreferenceHelper(context);
        String banner = AppConfig.bannerAdUnitId;
        // Saving null details leaves the app in its first-open state.
        prefs.saveSetting(null);
        assertTrue(prefs.isFirstOpen());
        AppConfig.gifEnabled = false;
        AppConfig.hideReport = true;
        AppConfig.bannerAdUnitId = "banner-1";
        // Saving details is expected to store the current AppConfig values too, which are changed
        // just after.
        prefs.saveSetting(new AboutItem("a", "", "", "", "", "", "", ""));
        assertFalse(prefs.isFirstOpen());
        AppConfig.gifEnabled = true;
        AppConfig.hideReport = false;
        AppConfig.bannerAdUnitId = "other";
        // settingsRestored is static (it is set with a null target); clearing it lets the
        // constructor below read the saved settings back into AppConfig as at a fresh start.
        Field restored = PreferenceHelper.class.getDeclaredField("settingsRestored");
        restored.setAccessible(true);
        restored.setBoolean(null, false);
        // The instance is unused; constructing it is what restores the fields.
        new PreferenceHelper(context);
        assertFalse(AppConfig.gifEnabled);
        assertTrue(AppConfig.hideReport);
        assertEquals("banner-1", AppConfig.bannerAdUnitId);
        // Sets the shared fields again for later tests, with the banner id saved at the start.
        AppConfig.gifEnabled = true;
        AppConfig.hideReport = false;
        AppConfig.bannerAdUnitId = banner;
    }
}
