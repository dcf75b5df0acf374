/*
 * Robolectric tests of the category wallpaper list opened from a notification. They cover the
 * list, the back step to main, paging until an empty page, the colour filter, and the list stored
 * for offline use. open() starts the activity with category 1, "Nature" and from "noti". It waits
 * until the list has ended or holds an item. Each test sets AppConfig.colorsEnabled, and where
 * needed the server and baseUrl, before calling open.
 */
package com.dorvaza.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.wallpaper.item.ColorItem;
import server.ApiServer;

public class WallpaperByCatActivityTest extends AppTestBase {
    WallpaperByCatActivity a;
    Context c = RuntimeEnvironment.getApplication();

    WallpaperByCatActivity open() throws Exception {
        Intent i = new Intent(c, WallpaperByCatActivity.class)
                .putExtra("cid", "1").putExtra("cname", "Nature").putExtra("from", "noti");
        a = Robolectric.buildActivity(WallpaperByCatActivity.class, i).setup().get();
        // The wait ends on the first item, so later pages may still be loading; the paging test
        // waits again for isOver.
        assertTrue(waitFor(() -> a.isOver || a.wallpapers.size() > 0));
        return a;
    }

    ArrayList<String> ids() {
        ArrayList<String> ids = new ArrayList<>();
        // Collects ids in list order, so tests can compare both order and content.
        for (int i = 0; i < a.wallpapers.size(); i++) ids.add(a.wallpapers.get(i).getId());
        return ids;
    }

    // job 131: a category from a notification lists its wallpapers; back opens the main screen
    @Test
    public void listsCategoryAndBackOpensMain() throws Exception {
        AppConfig.colorsEnabled = false;
        open();
        assertEquals("Nature", a.toolbar.getTitle().toString());
        // The category holds ids 13 and 1, newest first.
        assertEquals(Arrays.asList("13", "1"), ids());
        // The adapter reports one more item than the two wallpapers.
        assertEquals(3, a.recyclerView.getAdapter().getItemCount());
        // Because the screen came from a notification, back opens main and finishes this screen.
        a.onBackPressed();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    // job 131 paging: at the end of the list the next page is added until an empty page ends it
    @Test
    public void pagesUntilEmptyPage() throws Exception {
        File dir = Files.createTempDirectory("seed").toFile();
        // Extends the shared seed file, read as UTF-8, with extra rows.
        StringBuilder seed = new StringBuilder(new String(Files.readAllBytes(new File("stubs/server/seed.tsv").toPath()), "UTF-8"));
        // Adds four rows with ids 21 to 24, alike except for the id, which the category list must
        // return.
        for (int id = 21; id <= 24; id++) seed.append("wallpaper\t").append(id).append("\t1\tPortrait\t0\tx\t3\t0\t0\t0\t0\twall_1.png\n");
        Files.write(new File(dir, "seed.tsv").toPath(), seed.toString().getBytes("UTF-8"));
        Files.copy(new File("stubs/server/keystore.p12").toPath(), new File(dir, "keystore.p12").toPath());
        // The default stub server is replaced by one loaded with the larger seed, and baseUrl is
        // pointed at it.
        api.stop();
        api = ApiServer.start(0, dir);
        AppConfig.baseUrl = api.baseUrl();
        AppConfig.colorsEnabled = false;
        open();
        assertTrue(waitFor(() -> a.isOver));
        // The new ids come first, newest first, followed by the original two.
        assertEquals(Arrays.asList("24", "23", "22", "21", "13", "1"), ids());
        // After the empty page ends the list, the page counter stands at 3.
        assertEquals(3, a.page);
    }

    // job 131 colours: tapped colours narrow the list from page 1
    @Test
    public void colourFilterNarrowsList() throws Exception {
        AppConfig.colorsEnabled = true;
        // Two colours are offered; the first, with id "3", is the one tapped.
        AppConfig.colorList = new ArrayList<>(Arrays.asList(new ColorItem("3", "Green", "#43A047"), new ColorItem("6", "White", "#FAFAFA")));
        open();
        RecyclerView colours = a.findViewById(R.id.rv_wall_colors);
        // The test waits until the first colour's view holder is bound, so it has a position to
        // touch.
        assertTrue(waitFor(() -> colours.findViewHolderForAdapterPosition(0) != null));
        View v = colours.findViewHolderForAdapterPosition(0).itemView;
        // The tap lands at the centre of the first colour's view.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        colours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        colours.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // After the tap, the selection is the single id "3".
        assertEquals("3", a.colorAdapter.getSelectedIds());
        a.findViewById(R.id.button_colors_go).performClick();
        // Go reloads from page 1 with the filter, leaving only id 1.
        assertTrue(waitFor(() -> ids().equals(Arrays.asList("1"))));
    }

    // job 131 offline: the category stored by the last online visit
    @Test
    public void offlineShowsStoredCategory() throws Exception {
        AppConfig.colorsEnabled = false;
        open();
        // The first open, while online, stored the category. The second open runs with no network.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        // Offline, the stored list loads at once and paging is already over, with both wallpapers.
        assertTrue(a.isOver);
        assertEquals(2, a.wallpapers.size());
    }
}
