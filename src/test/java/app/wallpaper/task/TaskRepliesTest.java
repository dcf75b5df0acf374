/*
 * Runs the app's background request tasks straight against the server that api controls and checks
 * the values each hands its listener: app details, login, rating, list pages with their cached
 * copies, and failure on a non-JSON reply or a stopped server. form builds the POST body with
 * method_name first. run fills a task's Context and RequestBody parameters and answers each other
 * parameter with a proxy that records calls carrying three or more arguments. It then executes the
 * task and waits until such a call has arrived.
 */
package app.wallpaper.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import org.robolectric.RuntimeEnvironment;

import com.dorvaza.hdwallpaper.AppTestBase;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.FavoriteStore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class TaskRepliesTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    static RequestBody form(String method, String... keysAndValues) {
        FormBody.Builder b = new FormBody.Builder().add("method_name", method);
        // Keys and values are read in pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) b.add(keysAndValues[i], keysAndValues[i + 1]);
        return b.build();
    }

    /** Runs a task as the screens do and returns what its listener's result call got. */
    @SuppressWarnings("unchecked")
    Object[] run(Class<?> task, RequestBody request) throws Exception {
        // A one-slot array lets the lambda store the result, since locals it captures must be
        // effectively final.
        Object[][] got = new Object[1][];
        // getConstructors has no defined order, so this picks reliably only when the task has one
        // public constructor.
        Constructor<?> c = task.getConstructors()[0];
        Object[] args = new Object[c.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> p = c.getParameterTypes()[i];
            // Any other parameter type must be an interface, because Proxy only implements
            // interfaces.
            args[i] = p == Context.class ? app : p == RequestBody.class ? request
                    : Proxy.newProxyInstance(p.getClassLoader(), new Class<?>[]{p}, (proxy, m, a) -> {
                        // Calls with fewer than three arguments are ignored, so only the result
                        // callback is kept.
                        if (a != null && a.length >= 3) got[0] = a;
                        return null;
                    });
        }
        ((AsyncTask<String, ?, ?>) c.newInstance(args)).execute();
        assertTrue(waitFor(() -> got[0] != null));
        return got[0];
    }

    /** The app details fill AppConfig; an unknown app gets the "-1" refusal and its message. */
    @Test
    public void appDetails() throws Exception {
        // These are set opposite to what the reply sets, so the checks below show the task wrote
        // them.
        AppConfig.gifEnabled = false;
        AppConfig.hideReport = true;
        AppConfig.about = null;
        Object[] r = run(AppDetailsTask.class, form("get_app_details"));
        assertEquals("1", r[0]);
        assertEquals("HD Wallpapers", AppConfig.about.getAppName());
        assertTrue(AppConfig.privacyPolicy.getContent().contains("Privacy policy"));
        assertTrue(AppConfig.gifEnabled && !AppConfig.hideReport && AppConfig.autoOpen);
        // Cleared again so the refused call can show it leaves about untouched.
        AppConfig.about = null;
        r = run(AppDetailsTask.class, form("get_app_detail"));
        assertEquals("[1, -1, Unknown method: get_app_detail]", Arrays.toString(r));
        assertEquals(null, AppConfig.about);
    }

    /** A wrong password gives the server's message and no user; the right one the user id and name. */
    @Test
    public void login() throws Exception {
        Object[] r = run(LoginTask.class, form("user_login", "email", "user@example.com", "password", "nope"));
        // A wrong password gives status 1, code 0, the message, and an empty id and name.
        assertEquals("[1, 0, Email or password is wrong, , ]", Arrays.toString(r));
        r = run(LoginTask.class, form("user_login", "email", "user@example.com", "password", "secret123"));
        assertEquals("[1, 1, , 1, Demo User]", Arrays.toString(r));
    }

    /** A rating returns the new average; rating again says "already"; the device's own rating is read back. */
    @Test
    public void rating() throws Exception {
        RequestBody rate = form("wallpaper_rate", "item_id", "1", "device_id", "dev", "rate", "5");
        // Success comes back as the string "true", with the new average in slot 2; a repeated
        // rating leaves that average unchanged.
        Object[] first = run(RatingSubmitTask.class, rate);
        assertEquals("true", first[0]);
        assertTrue((String) first[1], ((String) first[1]).startsWith("Thanks"));
        Object[] again = run(RatingSubmitTask.class, rate);
        assertTrue((String) again[1], ((String) again[1]).contains("already"));
        assertEquals(first[2], again[2]);
        Object[] own = run(RateTask.class, form("get_wallpaper_rate", "item_id", "1", "device_id", "dev"));
        // RateTask returns this device's own rating, 5.0, in slot 2.
        assertEquals("true 5.0", own[0] + " " + own[2]);
    }

    /** A page of wallpapers, an empty page after the last, and the home and category caches in the store. */
    @Test
    public void listsAndCaches() throws Exception {
        Object[] page = run(WallpaperListTask.class, form("get_latest", "page", "1", "wall_type", "Portrait"));
        assertEquals("1", page[0]);
        // Slot 3 holds the list: 4 items on page 1 for Portrait.
        assertEquals(4, ((List<?>) page[3]).size());
        Object[] end = run(WallpaperListTask.class, form("get_latest", "page", "99"));
        // Page 99 lies past the end, giving status 1, 0 in slot 1 and an empty list.
        assertEquals("1 0 0", end[0] + " " + end[1] + " " + ((List<?>) end[3]).size());
        FavoriteStore store = new FavoriteStore(app);
        Object[] home = run(WallpaperTask.class, form("get_home", "wall_type", "Portrait"));
        assertEquals("true", home[0]);
        // The store's featured count must equal slot 1 of the home reply, and its latest list must
        // be at least as long as slot 2.
        assertEquals(((List<?>) home[1]).size(), store.getWallpapers("featured", "", "", "").size());
        assertTrue(store.getWallpapers("latest", "", "", "").size() >= ((List<?>) home[2]).size());
        Object[] cats = run(CategoryTask.class, form("get_category"));
        assertEquals(((List<?>) cats[3]).size(), store.getCategories().size());
        // Once the server is stopped, a failed home or category load also empties the cached
        // copies, as the zero counts show.
        api.stop();
        assertEquals("false", run(WallpaperTask.class, form("get_home"))[0]);
        assertEquals(0, store.getWallpapers("featured", "", "", "").size());
        assertEquals("0", run(CategoryTask.class, form("get_category"))[0]);
        assertEquals(0, store.getCategories().size());
    }

    /** Every task reports failure, with its defaults, when the reply is not JSON or the server is down. */
    @Test
    public void failures() throws Exception {
        Class<?>[] tasks = {ActionTask.class, AppDetailsTask.class, CategoryTask.class, GifTask.class,
                LoginTask.class, PostTask.class, ProfileTask.class, RateTask.class, RatingSubmitTask.class,
                ReportTask.class, StatusTask.class, WallpaperListTask.class, WallpaperTask.class};
        // The first pass points at an image under base, which replies with something that is not
        // JSON. The second uses base itself after stopping the server.
        String base = AppConfig.baseUrl;
        for (String url : new String[]{base + "images/logo.png", base}) {
            AppConfig.baseUrl = url;
            if (url.equals(base)) api.stop();
            for (Class<?> task : tasks) {
                // Every task gets the same get_latest body, and only the first callback value is
                // checked; it must be "0" or "false".
                Object r = run(task, form("get_latest"))[0];
                assertTrue(task.getSimpleName() + " " + url + " " + r, r.equals("0") || r.equals("false"));
            }
        }
    }
}
