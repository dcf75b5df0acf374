/*
 * Robolectric tests of the full-screen wallpaper viewer. Before each test, the latest wallpapers
 * are loaded through WallpaperListTask into AppConfig.detailsList, and the viewer is opened at
 * position 1. The tests check the image given to the view's controller, closing by swipe-down past
 * a distance threshold, the set button downloading the file before opening the crop screen, and
 * the failure toast when the server is gone.
 */
package com.dorvaza.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ImageHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.wallpaper.item.PhotoItem;
import app.wallpaper.listener.WallpaperResponseListener;
import app.wallpaper.task.WallpaperListTask;

public class WallPaperViewActivityTest extends AppTestBase {
    WallPaperViewActivity a;

    @Before
    public void open() throws Exception {
        // A one-element array lets the anonymous listener set a flag that the lambda given to
        // waitFor can read.
        boolean[] done = {false};
        new WallpaperListTask(new WallpaperResponseListener() {
            public void onEmpty() {}
            public void onResponse(String r, String s, String m, ArrayList<PhotoItem> walls) {
                // The list is replaced only in the callback, so the activity sees the full fresh
                // list.
                AppConfig.detailsList.clear();
                AppConfig.detailsList.addAll(walls);
                done[0] = true;
            }
        }, new ImageHelper(RuntimeEnvironment.getApplication()).getApiRequest("get_latest", 0,
                "", "", "", "", "", "", "", "", "", "", "", "")).execute();
        assertTrue(waitFor(() -> done[0]));
        // The viewer reads the wallpaper at index 1 of detailsList from the "position" extra.
        a = Robolectric.buildActivity(WallPaperViewActivity.class, new Intent().putExtra("position", 1)).setup().get();
    }

    private void drag(float dy) {
        long t = SystemClock.uptimeMillis();
        // Each drag is a separate gesture: down at (50, 10), a move of dy, then up at the same
        // spot.
        a.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        a.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 10 + dy, 0));
        a.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 10 + dy, 0));
    }

    @Test
    public void showsImageAndSwipeDownCloses() throws Exception {
        // The controller's string form must name the item's image URI.
        assertTrue(a.imageView.getController().toString().contains("uri=" + AppConfig.detailsList.get(1).getImage() + ","));
        // A drag of 20% of the screen height is not enough to close, but the 30% drag below is.
        drag(a.screenHeight * 0.2f);
        assertFalse(a.isFinishing());
        drag(a.screenHeight * 0.3f);
        assertTrue(a.isFinishing());
    }

    @Test
    public void setDownloadsThenOpensCrop() throws Exception {
        a.findViewById(R.id.button_wall_view_set).performClick();
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(SetWallpaperActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The expected file name is the image URL's last path segment.
        String name = AppConfig.detailsList.get(1).getImage().replaceAll(".*/", "");
        File f = new File(AppConfig.cropUri.getPath());
        // The test compares the grandparent folder name, "Wallpapers" and the file name, so it
        // does not depend on the storage root.
        assertEquals("HD Wallpapers/Wallpapers/" + name, f.getParentFile().getParentFile().getName() + "/Wallpapers/" + f.getName());
        assertTrue(f.length() > 0);
    }

    @Test
    public void setFailsWithoutServer() throws Exception {
        // Stopping the server before the click makes the download fail.
        api.stop();
        a.findViewById(R.id.button_wall_view_set).performClick();
        assertTrue(waitFor(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast())));
        // A failed download must not open the crop screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
