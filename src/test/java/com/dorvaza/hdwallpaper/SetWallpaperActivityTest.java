/*
 * Tests SetWallpaperActivity's crop-and-set flow through a shadow WallpaperManager that records
 * each bitmap by screen flag instead of applying it. open points cropUri at an image under the
 * apiserver.dir property, starts the activity and resets the shadow's static state. set waits for
 * a cropped image, opens the bottom sheet, picks one row, and expects the activity to finish with
 * a success toast.
 */
package com.dorvaza.hdwallpaper;

import static android.app.WallpaperManager.FLAG_LOCK;
import static android.app.WallpaperManager.FLAG_SYSTEM;
import static org.junit.Assert.*;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Robolectric's ShadowWallpaperManager needs API 36 classes (android-all here is API 35): this one records. */
@Config(shadows = SetWallpaperActivityTest.Wallpapers.class)
public class SetWallpaperActivityTest extends AppTestBase {
    SetWallpaperActivity a;

    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Keyed by FLAG_SYSTEM or FLAG_LOCK. It is static so tests can read what the activity set,
         * and open clears it.
         */
        static Map<Integer, Bitmap> set = new HashMap<>();
        /**
         * When true, setBitmap throws IOException, which drives the failure path.
         */
        static boolean refuse;

        @Implementation
        protected int setBitmap(Bitmap b, Rect hint, boolean backup, int which) throws IOException {
            // Each flag bit is checked separately, so a call carrying both flags stores the same
            // bitmap under both keys.
            if (refuse) throw new IOException("refused");
            if ((which & FLAG_SYSTEM) != 0) set.put(FLAG_SYSTEM, b);
            if ((which & FLAG_LOCK) != 0) set.put(FLAG_LOCK, b);
            return 1;
        }

        /**
         * An empty body keeps this call from doing anything, so the activity can call it without
         * effect.
         */
        @Implementation
        protected void setWallpaperOffsetSteps(float x, float y) {}
    }

    @Before
    public void open() throws Exception {
        AppConfig.cropUri = Uri.fromFile(new File(System.getProperty("apiserver.dir"), "images/wall_1.png"));
        a = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
        // Cleared after setup, so anything recorded during start-up or by an earlier test is
        // dropped; static state would otherwise carry over between tests.
        Wallpapers.set.clear();
        Wallpapers.refuse = false;
    }

    private void set(int row) throws Exception {
        assertTrue(waitFor(() -> a.cropView.getCroppedImage() != null));
        a.findViewById(R.id.button_setwallpaper).performClick();
        assertTrue(a.bottomSheet.isShowing());
        a.bottomSheet.findViewById(row).performClick();
        assertTrue(waitFor(a::isFinishing));
        // By the time the activity finishes, the bottom sheet has closed.
        assertFalse(a.bottomSheet.isShowing());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setHomeScreen() throws Exception {
        set(R.id.tv_set_home);
        // assertSame requires the very bitmap object the activity holds to be passed, and nothing
        // goes to the other screen.
        assertSame(a.bitmap, Wallpapers.set.get(FLAG_SYSTEM));
        assertNull(Wallpapers.set.get(FLAG_LOCK));
    }

    @Test
    public void setLockScreen() throws Exception {
        set(R.id.tv_set_lock);
        assertSame(a.bitmap, Wallpapers.set.get(FLAG_LOCK));
        assertNull(Wallpapers.set.get(FLAG_SYSTEM));
    }

    @Test
    public void setBothScreens() throws Exception {
        set(R.id.tv_set_all);
        assertSame(a.bitmap, Wallpapers.set.get(FLAG_SYSTEM));
        assertSame(a.bitmap, Wallpapers.set.get(FLAG_LOCK));
    }

    @Test
    public void setRefusedStaysOnScreen() throws Exception {
        // With refusal on, the error toast shows and the screen stays open; this test does not
        // wait for the crop first.
        Wallpapers.refuse = true;
        a.findViewById(R.id.button_setwallpaper).performClick();
        a.bottomSheet.findViewById(R.id.tv_set_home).performClick();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Could not set the wallpaper", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void backIconCloses() {
        // The back icon finishes the activity directly.
        a.findViewById(R.id.iv_back_crop).performClick();
        assertTrue(a.isFinishing());
    }
}
