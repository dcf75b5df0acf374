/*
 * Starts the main activity under Robolectric and gives the list-screen tests shared helpers:
 * finding the top fragment, picking drawer entries, cutting the network, laying a list out so its
 * rows exist, tapping rows with touch events, opening the toolbar search, reading the next started
 * activity and comparing lists by id. startMain has to run before the instance helpers, which read
 * main. store is a FavoriteStore on that same activity, through which tests seed and inspect saved
 * data.
 */
package app.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.hdwallpaper.AppTestBase;
import com.dorvaza.hdwallpaper.MainActivity;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.FavoriteStore;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import app.wallpaper.item.PhotoItem;
import app.wallpaper.item.WallItem;

/** The main screen started against the API stand-in, with ways to reach and use its list screens. */
public abstract class ListScreenTestBase extends AppTestBase {
    MainActivity main;
    FavoriteStore store;

    void startMain() throws Exception {
        // AppConfig fields are static and outlive a test, so colorList is cleared and gifEnabled
        // reset before the activity is built.
        AppConfig.colorList.clear();
        AppConfig.gifEnabled = true;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        store = new FavoriteStore(main);
        // Ready once home is the top fragment and its load has filled colorList again.
        assertTrue(waitFor(() -> top() instanceof HomeFragment && AppConfig.colorList.size() > 0));
    }

    Fragment top() {
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list counts as the visible one; null when none is
        // attached.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Picks a drawer entry as the user does. */
    <T extends Fragment> T open(int navId) throws Exception {
        MenuItem item = ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().findItem(navId);
        // Fails at once if the entry is hidden from the user.
        assertTrue(item.isVisible());
        main.onNavigationItemSelected(item);
        // 100 ms of main-looper time lets the fragment transaction commit before top is read.
        idle();
        // The cast is unchecked, so a wrong T fails at the caller's assignment.
        return (T) top();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    void offline() {
        // With a null active network, ConnectivityManager reports no connection.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Measures the list and places it at 1080 by 1920 pixels, so it binds view holders that
        // can then be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static View item(RecyclerView list, int pos) {
        // Throws NullPointerException when pos has no bound holder even after layout.
        return laidOut(list).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A finger tap on a row, as ClickHelper sees it. */
    public static void tap(RecyclerView list, int pos) {
        View v = item(list, pos);
        // The touch lands at the centre of the item, in the list's coordinates.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The same point on down and up, 50 ms apart, so the events read as a tap, not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The toolbar's search field of the screen on top, opened. */
    SearchView search() throws Exception {
        idle();
        // The result of the wait is not asserted. If the item never appears, the next line gets
        // null and expandActionView throws.
        waitFor(() -> ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search) != null);
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
        item.expandActionView();
        return (SearchView) item.getActionView();
    }

    Intent next() {
        // Takes the next started activity intent from Robolectric's queue, so each call consumes
        // one; null when none is left.
        return shadowOf(main).getNextStartedActivity();
    }

    static String ids(List<? extends Object> items) {
        StringBuilder b = new StringBuilder();
        for (Object o : items) {
            // Any item that is not a PhotoItem is cast to WallItem, so other types throw. An empty
            // list gives an empty string.
            b.append(b.length() == 0 ? "" : ",")
                    .append(o instanceof PhotoItem ? ((PhotoItem) o).getId() : ((WallItem) o).getId());
        }
        return b.toString();
    }

    void assertOpened(Class<?> screen, int pos) {
        Intent i = next();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // The -1 default makes a missing pos extra fail against any real position.
        assertEquals(pos, i.getIntExtra("pos", -1));
    }

    /** Scrolled far down, the scroll-to-top button shows, and a tap on it brings the first row back. */
    static void assertFabScrollsBack(RecyclerView list, View fab) throws Exception {
        // Jumping to the last item scrolls far enough down for the button to show.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> fab.getVisibility() == View.VISIBLE));
        fab.performClick();
        GridLayoutManager lm = (GridLayoutManager) list.getLayoutManager();
        // Passes once the grid is back at its first item.
        assertTrue(waitFor(() -> lm.findFirstVisibleItemPosition() == 0));
    }

    static PhotoItem photo(String id, String category, String colors) {
        // Image names come from the id, for example id 7 gives wall_7.png for both names. category
        // is passed in two places and the type is always Portrait.
        return new PhotoItem(id, "1", category, "wall_" + id + ".png", "wall_" + id + ".png", colors, "1", "1", "1",
                "1", category, "Portrait");
    }
}
