/*
 * Tests SettingActivity's cache size display and clearing, the notification and ad-consent
 * switches, the rate, share and more-apps links, the privacy dialog, the about screen and
 * formatSize. fill creates files of exact sizes in the internal and external cache directories, so
 * the shown total is known: 1024 + 512 = 1536 bytes shows as "1.5 kB". Stored settings go through
 * PreferenceHelper and ConsentInformation, so tests set them before open and read them after
 * clicks.
 */
package com.dorvaza.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.PreferenceHelper;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

import app.wallpaper.item.PolicyItem;

public class SettingActivityTest extends AppTestBase {
    SettingActivity a;

    SettingActivity open() {
        return a = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    CompoundButton sw(int id) {
        return a.findViewById(id);
    }

    /**
     * Parent directories are created so nested names such as "d/b" work, and setLength gives a
     * file of exactly size bytes without writing any content.
     */
    static File fill(File dir, String name, int size) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(size);
        }
        return f;
    }

    // jobs 105, 106: both caches summed; the switch follows and writes the stored setting
    @Test
    public void opensWithCacheSizeAndNotificationSetting() throws Exception {
        fill(RuntimeEnvironment.getApplication().getCacheDir(), "a", 1024);
        fill(RuntimeEnvironment.getApplication().getExternalCacheDir(), "d/b", 512);
        // Notifications are stored as off before opening, so the switch starts unchecked; one
        // click turns the setting on and stores it.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).setNotification(false);
        open();
        assertEquals("1.5 kB", text(R.id.tv_cachesize));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_consent).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_moreapp).getVisibility());
        assertFalse(sw(R.id.switch_noti).isChecked());
        sw(R.id.switch_noti).performClick();
        assertTrue(a.prefs.isNotificationEnabled());
    }

    // job 107
    @Test
    public void consentSwitchFollowsAndSetsStatus() {
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        // Stored PERSONALIZED consent shows as checked; each click then flips the status between
        // NON_PERSONALIZED and PERSONALIZED.
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        open();
        assertTrue(sw(R.id.switch_consent).isChecked());
        sw(R.id.switch_consent).performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent.getConsentStatus());
        sw(R.id.switch_consent).performClick();
        assertEquals(ConsentStatus.PERSONALIZED, consent.getConsentStatus());
    }

    // jobs 108, 109: the cache row, and the consent row as wired, empty both caches
    @Test
    public void cacheRowsClearBothCaches() throws Exception {
        File in = fill(RuntimeEnvironment.getApplication().getCacheDir(), "d/a", 3000);
        File ex = fill(RuntimeEnvironment.getApplication().getExternalCacheDir(), "b", 100);
        open().findViewById(R.id.ll_cache).performClick();
        // The file inside subdirectory d and the one at the root are both deleted.
        assertFalse(in.exists() || ex.exists());
        // The cache directory itself survives, so the next fill can write into it.
        assertTrue(a.getCacheDir().isDirectory());
        assertEquals("0 Bytes", text(R.id.tv_cachesize));
        fill(a.getCacheDir(), "c", 2048);
        // updateCacheSize recomputes from disk: the new 2048-byte file is 2048 / 1024 = 2, shown
        // as "2 kB".
        a.updateCacheSize();
        assertEquals("2 kB", text(R.id.tv_cachesize));
        a.findViewById(R.id.ll_consent).performClick();
        assertEquals("0 Bytes", text(R.id.tv_cachesize));
    }

    // jobs 110, 111, 112
    @Test
    public void rateShareAndMoreAppsOpenStore() {
        // page is the store details URL built from the package name. Rate must open it as
        // ACTION_VIEW data, and the shared text must end with " - " followed by it.
        String page = "https://play.google.com/store/apps/details?id=" + open().getPackageName();
        a.findViewById(R.id.tv_rateapp).performClick();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(page, rate.getDataString());
        a.findViewById(R.id.tv_shareapp).performClick();
        // Share is wrapped in a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" - " + page));
        a.findViewById(R.id.tv_moreapp).performClick();
        // More apps opens the address held in the play_more_apps string.
        assertEquals(a.getString(R.string.play_more_apps), shadowOf(a).getNextStartedActivity().getDataString());
    }

    // jobs 113, 114, 115
    @Test
    public void privacyDialogAboutAndBack() {
        // The policy HTML comes from AppConfig.privacyPolicy; the dialog loads it into a WebView
        // with JavaScript on, through loadDataWithBaseURL.
        AppConfig.privacyPolicy = new PolicyItem("<p>Policy text</p>");
        open().findViewById(R.id.tv_privacy).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        WebView web = d.findViewById(R.id.webview);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>Policy text</p>"));
        d.dismiss();
        a.findViewById(R.id.tv_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The home menu item finishes the activity.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void formatSizeUnits() {
        // Below 1024 the size stays in bytes, with a grouping separator as "1,023" shows. 1536 *
        // 1024 = 1572864 bytes is 1.5 × 1048576, shown as "1.5 MB".
        assertEquals("0 Bytes", SettingActivity.formatSize(0));
        assertEquals("1,023 Bytes", SettingActivity.formatSize(1023));
        assertEquals("1.5 MB", SettingActivity.formatSize(1536 * 1024));
    }
}
