/*
 * Tests ImageHelper's request building, network check and number and URL formatting, using the
 * Robolectric application as context. The form test pairs 14 positional arguments with the 14 form
 * keys expected in the same order. The network test clears the active network through
 * Robolectric's ConnectivityManager shadow.
 */
package com.dorvaza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.dorvaza.hdwallpaper.AppTestBase;

import org.junit.Test;

import okhttp3.FormBody;

public class ImageHelperTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageHelper helper = new ImageHelper(context);

    /** The 14 form values go under the server's keys in call order, a missing one as "". */
    @Test
    public void requestKeysInOrder() {
        // The last argument is null, and the body is expected to hold "" for it under "type".
        FormBody body = helper.getApiRequest("get_latest", 2, "dev", "Portrait", "3", "sea", "9", "4", "N",
                "e@x.io", "pw", "555", "1,2", null);
        String[] keys = {"method_name", "page", "device_id", "wall_type", "cat_id", "text", "item_id", "rate",
                "name", "email", "password", "phone", "extra_id", "type"};
        String[] values = {"get_latest", "2", "dev", "Portrait", "3", "sea", "9", "4", "N", "e@x.io", "pw", "555",
                "1,2", ""};
        assertEquals(14, body.size());
        for (int i = 0; i < 14; i++) {
            assertEquals(keys[i], body.name(i));
            // The key is the assertion message, so a failing value names its field.
            assertEquals(keys[i], values[i], body.value(i));
        }
    }

    /** Without an active network the screens take their offline path. */
    @Test
    public void networkCheck() {
        // Robolectric starts with an active network, so the first check passes.
        assertTrue(helper.isNetworkAvailable());
        // A null active network is what the helper must treat as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(helper.isNetworkAvailable());
    }

    /** Counts in short form; image paths with spaces made into URLs. */
    @Test
    public void numbersAndImageUrl() {
        assertEquals("950", helper.formatNumber(950));
        assertEquals("1K", helper.formatNumber(1000));
        // One decimal is kept: 1234 gives 1.2K, while 1000 gives 1K without ".0".
        assertEquals("1.2K", helper.formatNumber(1234));
        assertEquals("3.4M", helper.formatNumber(3_400_000));
        // 999950 rounds to 1000.0K at one decimal; the expected 1M shows that this carries over to
        // the next unit rather than printing 1000K.
        assertEquals("1M", helper.formatNumber(999_950));
        assertEquals("1B", helper.formatNumber(1e9));
        // The space becomes %20; the second argument is "" in both cases.
        assertEquals("https://h/a%20b.png", helper.getImageUrl("https://h/a b.png", ""));
        assertEquals("", helper.getImageUrl(null, ""));
    }
}
