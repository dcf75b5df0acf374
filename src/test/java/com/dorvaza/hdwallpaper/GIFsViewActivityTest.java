/*
 * Checks how the full-screen GIF view sizes its image from the GIFs loaded off the local API
 * server. The aspect ratio comes either from the image's measured size or from a known resolution
 * given as width "X" height, and the side set to MATCH_PARENT depends on which way the image is
 * oriented. It also checks that the image listener starts the animation and that the home arrow
 * finishes the activity.
 */
package com.dorvaza.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import com.dorvaza.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GIFsViewActivityTest extends AppTestBase {

    private GIFsViewActivity open(int position) throws Exception {
        GIFsViewActivity a = Robolectric.buildActivity(GIFsViewActivity.class, new Intent().putExtra("position", position)).setup().get();
        // The image view's controller is attached asynchronously, so open waits for it before
        // returning.
        assertTrue(waitFor(() -> a.imageView.getController() != null));
        return a;
    }

    @Test
    public void showsGifMeasuredFromImage() throws Exception {
        GIFsDetailsActivityTest.loadGifs();
        GIFsViewActivity a = open(1);
        // Item 1 measures 160 wide by 120 high, giving a ratio of 1.33; a wide image fills the
        // width.
        assertEquals(160f / 120f, a.imageView.getAspectRatio(), 0.01f);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, a.imageView.getLayoutParams().width);
        boolean[] started = {false};
        // The listener is called directly with a minimal Animatable, to check that it starts the
        // animation.
        a.imageListener.onFinalImageSet("gif", null, new Animatable() {
            public void start() { started[0] = true; }
            public void stop() {}
            public boolean isRunning() { return started[0]; }
        });
        assertTrue(started[0]);
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void knownResolutionSetsPortraitRatio() throws Exception {
        GIFsDetailsActivityTest.loadGifs();
        // "120X160" gives 120 / 160 = 0.75, a tall image, so the height fills the parent.
        AppConfig.gifList.get(0).setResolution("120X160");
        GIFsViewActivity a = open(0);
        assertEquals(0.75f, a.imageView.getAspectRatio(), 0.01f);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, a.imageView.getLayoutParams().height);
    }
}
