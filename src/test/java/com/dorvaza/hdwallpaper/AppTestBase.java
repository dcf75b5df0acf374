package com.dorvaza.hdwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvaza.utils.AppConfig;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * What a device does before a job starts: the API stand-in on a free port with the API URL
 * setting pointed at it, and Picasso's provider installed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer api;

    @Before
    public void startDevice() throws Exception {
        api = ApiServer.start(0);
        AppConfig.baseUrl = api.baseUrl();
        AppConfig.serverUrl = api.baseUrl();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets a shown snackbar time out, so the next test's one is not queued behind it. */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        api.stop();
    }

    /** Runs the main looper (and lets background tasks finish) until done, for up to 10 s. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        return done.getAsBoolean();
    }
}
