/*
 * Walks the app from SplashActivity to MainActivity's home fragment against the local API server
 * and prints what home shows, asserting only that the splash screen opened something. Robolectric
 * records the intent the splash screen starts but does not launch it, so the test builds
 * MainActivity from that intent itself. It then waits for the home layout to become visible.
 * Finally it reports each home section's heading and item count, and the featured pager's size.
 */
package com.dorvaza.hdwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README): runs the launcher in Robolectric against the API stand-in on a free port,
 * follows it from the splash screen to the main screen's home and prints what home shows.
 * Excluded from the plain test run; `mvn -q test -Dtest=AppStart` runs it.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in at " + api.baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash screen shown");
        // The result of waitFor is ignored here; the null check below is what stops the run when
        // no activity was started.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) throw new AssertionError("the splash screen opened nothing");
        System.out.println("Splash opened " + next.getComponent().getShortClassName());
        // Building MainActivity from the recorded intent passes on any extras the splash screen
        // put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Home is ready once the fragment in frame_layout has a view whose ll_main_home is
        // visible; until then the fragment or its view may still be null.
        waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            View v = f == null ? null : f.getView();
            return v != null && v.findViewById(R.id.ll_main_home).getVisibility() == View.VISIBLE;
        });
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        System.out.println("Main screen: " + main.getSupportActionBar().getTitle());
        View root = home.getView();
        // Each pair holds a section's container and its list; the container's first TextView
        // serves as the printed heading.
        int[][] sections = {{R.id.ll_recent, R.id.rv_home_recent}, {R.id.ll_latest, R.id.rv_home_latest},
                {R.id.ll_popular, R.id.rv_home_popular}, {R.id.ll_cat, R.id.rv_home_cat}};
        for (int[] s : sections) {
            ViewGroup section = root.findViewById(s[0]);
            RecyclerView list = root.findViewById(s[1]);
            // Sections are printed even when hidden, with " (hidden)" appended, so an empty list
            // still shows up in the output.
            System.out.println("  " + firstText(section) + ": " + list.getAdapter().getItemCount() + " items"
                    + (section.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        }
        androidx.viewpager.widget.ViewPager pager = root.findViewById(R.id.infinitViewPager);
        System.out.println("  Featured pager: " + pager.getAdapter().getCount() + " items");
    }

    /**
     * Searches depth-first in child order, descending into nested groups, and returns the first
     * TextView's text, or null when the group holds none.
     */
    static String firstText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) return ((TextView) child).getText().toString();
            if (child instanceof ViewGroup) {
                String text = firstText((ViewGroup) child);
                if (text != null) return text;
            }
        }
        return null;
    }
}
