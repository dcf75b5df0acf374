/*
 * Robolectric tests of how the splash screen routes a start. They cover the favourites loaded at
 * process start, the first-open app-details check, notification routing, remember-me login, the
 * delayed plain start, and the offline, server-error and refusal dialogs. Each test first sets the
 * static AppConfig fields or the stored preferences, because SplashActivity reads them while it
 * starts. It then launches the activity and waits for either the next started activity or the
 * latest dialog. Requests go to the inherited api stub server, except in one test that starts its
 * own refusing server and stops it in finally.
 */
package com.dorvaza.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.wallpaper.item.AboutItem;
import app.wallpaper.item.PhotoItem;
import app.wallpaper.item.UserInfo;
import server.ApiServer;

public class SplashActivityTest extends AppTestBase {
    /**
     * The application context, used to build stores and to rerun the application's onCreate.
     */
    final Context ctx = RuntimeEnvironment.getApplication();

    SplashActivity launch(Intent intent) {
        // setup() drives the activity through create, start and resume, so its start-up checks
        // have begun by the time the helper returns.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    static Intent next(SplashActivity s) throws Exception {
        // Peeking leaves the intent queued, so the wait does not consume it.
        // getNextStartedActivity then removes it, so a later call sees only a later start.
        waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        return shadowOf(s).getNextStartedActivity();
    }

    static AlertDialog dialog() throws Exception {
        // The cast assumes the newest dialog is an androidx AlertDialog; any other dialog type
        // would throw ClassCastException.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Idling the main looper runs whatever the button handler posted, such as dismissing the
        // dialog or finishing, before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String title(AlertDialog d) {
        // The title view is found by the appcompat id, while the message uses the platform id
        // android.R.id.message.
        return ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static PreferenceHelper notFirstOpen() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        // Storing an AboutItem, even one whose fields are all empty, is how these tests make a
        // launch count as not the first open.
        prefs.saveSetting(new AboutItem("", "", "", "", "", "", "", ""));
        return prefs;
    }

    static void offline() {
        // With no active network info, the app's connectivity check sees no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    // Job 1: the process start loads the stored favourites.
    @Test
    public void appStartLoadsFavourites() {
        // The favourite with id 7 is written to storage before onCreate runs, so the assertion
        // proves onCreate read it back into AppConfig.favorites.
        new FavoriteStore(ctx).addToFavorites(new PhotoItem("7", "1", "c", "i", "t", "", "0", "0", "0", "", "", "Portrait"));
        ((MyApplication) ctx).onCreate();
        assertEquals("7", AppConfig.favorites.get(0).getId());
    }

    // Jobs 3, 4, 5, 10: first open checks the app details, then opens main with the ad gate.
    @Test
    public void firstOpenChecksDetailsThenOpensMain() throws Exception {
        // Clearing the cached details forces the first-open path, so the app name asserted below
        // can only have come from the server.
        AppConfig.about = null;
        SplashActivity s = launch(new Intent());
        Intent i = next(s);
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // An empty "from" extra separates this route from the notification route, which sends
        // "noti".
        assertEquals("", i.getStringExtra("from"));
        assertEquals("HD Wallpapers", AppConfig.about.getAppName());
        // The thumbnail height must equal the width times 1.44, truncated to an int; for example,
        // a width of 300 gives 432.
        assertTrue(AppConfig.thumbWidth > 0 && AppConfig.thumbHeight == (int) (AppConfig.thumbWidth * 1.44));
        assertTrue(s.isFinishing());
    }

    // Jobs 2, 10: a notification's category opens the category screen.
    @Test
    public void notificationCategoryOpensCategoryScreen() throws Exception {
        // The cid and cname extras from the launch intent must reach the category screen
        // unchanged.
        Intent i = next(launch(new Intent().putExtra("cid", "2").putExtra("cname", "Nature")));
        assertEquals(WallpaperByCatActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("cid"));
        assertEquals("Nature", i.getStringExtra("cname"));
        assertEquals("noti", i.getStringExtra("from"));
    }

    // Jobs 4, 8: remember-me logs in with the saved login, a wrong one still opens main.
    @Test
    public void rememberMeLogsIn() throws Exception {
        PreferenceHelper prefs = notFirstOpen();
        // The true flag turns remember-me on with the saved password. The stored name "x" differs
        // from the "Demo User" asserted later, which shows the user came from the login reply.
        prefs.setLoginDetails(new UserInfo("1", "x", "user@example.com", ""), true, "secret123");
        AppConfig.loggedIn = false;
        assertNotNull(next(launch(new Intent())));
        assertTrue(AppConfig.loggedIn);
        assertEquals("user@example.com", AppConfig.user.getEmail());
        assertEquals("Demo User", AppConfig.user.getName());

        // This is the same email with a password the server rejects. A screen must still be
        // started, while loggedIn stays false.
        prefs.setLoginDetails(new UserInfo("1", "x", "user@example.com", ""), true, "wrong");
        // Reset again, so the assertion reflects only this second launch.
        AppConfig.loggedIn = false;
        assertNotNull(next(launch(new Intent())));
        assertFalse(AppConfig.loggedIn);
    }

    // Jobs 4, 9: plain start waits 2 s; a pending notification open is used once.
    @Test
    public void plainStartOpensMainAfterDelay() throws Exception {
        PreferenceHelper prefs = notFirstOpen();
        prefs.setNotificationOpenPending(true);
        // AppConfig is static and shared by every test, so this flag is cleared again as soon as
        // the intent has been taken.
        AppConfig.autoOpen = true;
        SplashActivity s = launch(new Intent());
        // Advancing 1.5 s of main-looper time stays under the 2 s delay, so nothing may have
        // started yet.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertNull(shadowOf(s).peekNextStartedActivity());
        // next keeps waiting past the 2 s point, when the delayed start fires.
        Intent i = next(s);
        AppConfig.autoOpen = false;
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // The CLEAR_TOP bit is tested with a mask, because other flags may also be set.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The pending notification-open flag is consumed by this start.
        assertFalse(prefs.isNotificationOpenPending());
    }

    // Jobs 4, 5, 7: offline, remember-me goes straight to main; first open shows the internet dialog, Exit closes.
    @Test
    public void offlineDialogExit() throws Exception {
        // With no preferences stored yet, this launch is a first open and needs the network, so
        // the dialog appears.
        offline();
        SplashActivity s = launch(new Intent());
        AlertDialog d = dialog();
        assertEquals("No internet connection", title(d));
        // The Try again button is visible here, unlike the refusal dialog, where it is gone.
        assertEquals(View.VISIBLE, d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The positive button is Exit, and clicking it finishes the splash.
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertTrue(s.isFinishing());

        // The network is still off, but with remember-me set and the start no longer a first open,
        // main opens without any dialog.
        notFirstOpen().setRemember(true);
        assertEquals(MainActivity.class.getName(), next(launch(new Intent())).getComponent().getClassName());
    }

    // Jobs 5, 6: a server that can't be reached shows the server error; Try again retries.
    @Test
    public void serverErrorTryAgain() throws Exception {
        // Points the app at port 1 on the loopback address, so the details request fails and the
        // server-error dialog appears.
        AppConfig.baseUrl = "https://127.0.0.1:1/";
        SplashActivity s = launch(new Intent());
        AlertDialog d = dialog();
        assertEquals("Server error", title(d));
        // The working server is restored before Try again is clicked, so the retry succeeds and
        // opens main.
        AppConfig.baseUrl = api.baseUrl();
        // The negative button is Try again on this dialog.
        click(d, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainActivity.class.getName(), next(s).getComponent().getClassName());
    }

    // Job 5: a refusal ("-1") shows the server's message with Exit only.
    @Test
    public void refusalShowsUnauthorizedWithExitOnly() throws Exception {
        ApiServer refusing = refusingServer();
        try {
            AppConfig.baseUrl = refusing.baseUrl();
            SplashActivity s = launch(new Intent());
            AlertDialog d = dialog();
            assertEquals("Unauthorized access", title(d));
            assertEquals("App blocked", message(d));
            // GONE hides the retry, leaving Exit as the only way out.
            assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            // Here getNextStartedActivity is used instead of peeking, and null means no activity
            // was started at all.
            assertNull(shadowOf(s).getNextStartedActivity());
        } finally {
            // Stopping the server in finally keeps it from outliving the test when an assertion
            // fails.
            refusing.stop();
        }
    }

    /** A server whose app details are a refusal row. */
    static ApiServer refusingServer() throws Exception {
        // A fresh temporary directory holds only this server's seed file and keystore.
        File dir = Files.createTempDirectory("refuse").toFile();
        // Tab-separated seed rows give the app details a success value of "-1" and a MSG of "App
        // blocked", which the dialog shows as its message.
        Files.write(new File(dir, "seed.tsv").toPath(), "app\tsuccess\t-1\napp\tMSG\tApp blocked\n".getBytes());
        // The keystore is copied from the directory named by the apiserver.dir system property,
        // falling back to stubs/server.
        Files.copy(new File(System.getProperty("apiserver.dir", "stubs/server"), "keystore.p12").toPath(), new File(dir, "keystore.p12").toPath());
        return ApiServer.start(0, dir);
    }
}
