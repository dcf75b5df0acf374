package com.dorvaza.hdwallpaper;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.dorvaza.utils.AppConfig;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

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
        // FileProvider keeps the storage roots it read first; each test has its own storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Lets a shown snackbar time out, so the next test's one is not queued behind it. */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        api.stop();
    }

    /**
     * An https URL ending in {@code name} whose one reply breaks off after its first bytes, as a
     * download does when the connection drops (the API stand-in's certificate, trusted by the JVM).
     */
    public static String droppedDownloadUrl(String name) throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        ServerSocket server = ssl.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread reply = new Thread(() -> {
            try (ServerSocket s = server; Socket c = s.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
                while (!request.readLine().isEmpty()) ;
                c.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                        + "a\r\n0123456789\r\n1000\r\n01234").getBytes(StandardCharsets.ISO_8859_1));
                c.getOutputStream().flush();
            } catch (Exception ignored) {
                // the test sees the download's result
            }
        });
        reply.setDaemon(true);
        reply.start();
        return "https://127.0.0.1:" + server.getLocalPort() + "/images/" + name;
    }

    /** The share intent hands other apps the saved file {@code name} through the app's FileProvider. */
    public static void assertSharesFile(Context context, Intent send, String name) {
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(file.getScheme().equals("content") && file.getPath().endsWith("/" + name));
        assertNotEquals(0, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try (Cursor c = context.getContentResolver().query(file, null, null, null, null)) {
            assertTrue(c.moveToFirst() && c.getLong(c.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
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
