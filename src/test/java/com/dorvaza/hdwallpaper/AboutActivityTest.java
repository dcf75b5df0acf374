/*
 * Checks that the about screen fills its text rows, web view and logo from app details fetched
 * from the local API server. It also checks that, offline, the screen falls back to details stored
 * earlier through FavoriteStore and hides the rows that have no value. The text and shown helpers
 * read views from the field a, so each test sets a before calling them.
 */
package com.dorvaza.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.FavoriteStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.wallpaper.item.AboutItem;

public class AboutActivityTest extends AppTestBase {
    AboutActivity a;

    /**
     * Reads the current text of the view with this id as a TextView; a view of another type gives
     * a ClassCastException.
     */
    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    // jobs 116, 117: get_app_details fills the screen
    @Test
    public void showsAppDetailsFromServerAndGoesBack() throws Exception {
        // With no cached details, the activity must fetch them from the server rather than reuse a
        // copy left by an earlier test.
        AppConfig.about = null;
        a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The fetch runs in the background, so the test waits until the app name appears before
        // checking the other rows.
        assertTrue(waitFor(() -> text(R.id.textView_about_appname).length() > 0));
        assertEquals("HD Wallpapers", text(R.id.textView_about_appname));
        assertEquals("1.0", text(R.id.textView_about_appversion));
        assertEquals("support@example.com", text(R.id.textView_about_email));
        assertEquals("Example Studio", text(R.id.textView_about_company));
        assertEquals(View.VISIBLE, shown(R.id.ll_website));
        assertEquals(View.VISIBLE, shown(R.id.ll_contact));
        assertEquals(View.VISIBLE, shown(R.id.imageView_about_logo));
        WebView web = a.findViewById(R.id.webView);
        // The description reaches the WebView through loadDataWithBaseURL, so the shadow's last
        // such call holds the HTML that was loaded.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("sorted by category and colour"));
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    // job 116 offline: the stored details, empty rows and logo hidden
    @Test
    public void offlineShowsStoredDetails() {
        Context c = RuntimeEnvironment.getApplication();
        // Storing these details and then clearing AppConfig.about leaves the stored copy as their
        // only source, so the screen can show them only by reading storage.
        AppConfig.about = new AboutItem("Stored", "", "<p>d</p>", "2.0", "", " ", "me@x.org", "");
        new FavoriteStore(c).addToAbout();
        AppConfig.about = null;
        // With no active network the activity takes its offline path instead of calling the
        // server.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Stored", text(R.id.textView_about_appname));
        assertEquals("me@x.org", text(R.id.textView_about_email));
        // The stored item has empty and whitespace-only fields, and the rows and logo tied to them
        // are expected to be removed rather than shown blank.
        assertEquals(View.GONE, shown(R.id.ll_company));
        assertEquals(View.GONE, shown(R.id.ll_contact));
        assertEquals(View.GONE, shown(R.id.imageView_about_logo));
    }
}
