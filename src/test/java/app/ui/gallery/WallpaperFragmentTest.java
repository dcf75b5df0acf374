/*
 * Tests the shared wallpaper list screen, reached from the drawer tabs and from home's recent
 * button. It covers page loading until an empty page, the saved copy, the colour filter, empty and
 * failed loads, the offline list, the recent history, and the detail, like and search actions. tab
 * opens a drawer entry and waits until the spinner is gone and then for allLoaded. colour taps
 * swatches, presses Go and waits the same way for the reload.
 */
package app.ui.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.hdwallpaper.SearchWallActivity;
import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.PreferenceHelper;

import org.junit.Test;

import java.time.Duration;

public class WallpaperFragmentTest extends ListScreenTestBase {
    WallpaperFragment wall;

    void tab(int navId) throws Exception {
        wall = open(navId);
        assertTrue(waitFor(() -> wall.progressBar.getVisibility() != View.VISIBLE));
        // Only the spinner wait is asserted; each test checks allLoaded itself where it matters.
        waitFor(() -> wall.allLoaded);
    }

    String ids() {
        return ids(wall.wallpapers);
    }

    void colour(int... positions) throws Exception {
        for (int p : positions) {
            // One second of looper time before each tap lets pending work from the previous step
            // run first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            tap(wall.getView().findViewById(R.id.rv_wall_colors), p);
        }
        wall.getView().findViewById(R.id.button_colors_go).performClick();
        // The grid is laid out after Go so its end can show, which is when further pages are asked
        // for.
        laidOut(wall.wallpaperList);
        waitFor(() -> wall.progressBar.getVisibility() != View.VISIBLE);
        waitFor(() -> wall.allLoaded);
    }

    @Test // 30, 31: the first page, then the next ones while the grid's end shows, until an empty one
    public void tabsLoadPagesUntilAnEmptyOne() throws Exception {
        startMain();
        // A wallpaper saved under "latest" before opening is dropped, because after loading the
        // store's latest list must equal exactly what the screen shows.
        store.saveWallpaper(photo("99", "Nature", "1"), "latest");
        tab(R.id.nav_latest);
        assertEquals("15,14,13,10,7,4,1", ids());
        assertEquals(main.getString(R.string.latest), main.getSupportActionBar().getTitle());
        assertEquals(ids(wall.wallpapers), ids(store.getWallpapers("latest", "", "Portrait", "")));
        // Three pages were asked for, and the Portrait grid uses 3 columns.
        assertEquals(3, wall.pageNumber);
        assertEquals(3, wall.gridLayoutManager.getSpanCount());
        tab(R.id.nav_popular);
        assertEquals("10,4,7,1,13,14,15", ids());
        tab(R.id.nav_rated);
        assertEquals("10,4,1,7,13,14,15", ids());
    }

    @Test // 32, 33
    public void coloursFilterFromTheFirstPage() throws Exception {
        startMain();
        tab(R.id.nav_latest);
        // Swatches 4 and 6 narrow latest to 15,14,7,4, which fits in one page, so the counter
        // stops at 2.
        colour(4, 6);
        assertEquals("15,14,7,4", ids());
        assertEquals(2, wall.pageNumber);
        assertTrue(wall.allLoaded);
        // Tapping swatch 6 again toggles it, and the reload gives 15,7,4.
        colour(6);
        assertEquals("15,7,4", ids());
    }

    @Test // 30: no rows, or no server, shows the empty text
    public void emptyOrFailedLoadShowsEmptyText() throws Exception {
        startMain();
        // Landscape is stored before opening, so the grid uses 2 columns and the type's list is
        // 11,8,5,2.
        new PreferenceHelper(main).setWallType("Landscape");
        tab(R.id.nav_latest);
        assertEquals(2, wall.gridLayoutManager.getSpanCount());
        // Swatch 0 matches nothing in landscape. Tapping it a second time clears the filter and
        // the full list comes back.
        colour(0);
        assertEquals("", ids());
        assertTrue(wall.allLoaded);
        assertEquals(View.VISIBLE, wall.getView().findViewById(R.id.tv_empty_wall).getVisibility());
        colour(0);
        assertEquals("11,8,5,2", ids());
        // Stopping the server after the first tab makes the next tab's load fail, which hides the
        // grid and shows the empty text.
        api.stop();
        wall = open(R.id.nav_popular);
        assertTrue(waitFor(() -> wall.progressBar.getVisibility() != View.VISIBLE));
        assertEquals(View.VISIBLE, wall.getView().findViewById(R.id.tv_empty_wall).getVisibility());
        assertEquals(View.GONE, wall.wallpaperList.getVisibility());
    }

    @Test // 30 offline, 36
    public void offlineReadsTheStoreAndScrollTopFabReturns() throws Exception {
        startMain();
        for (int i = 20; i < 50; i++) store.saveWallpaper(photo("" + i, "Nature", "1"), "latest");
        offline();
        tab(R.id.nav_popular);
        // The first 17 characters are the seven popular ids that the online home load stored. The
        // 30 photos saved here bring the total to 37.
        assertEquals("10,4,7,1,13,14,15", ids().substring(0, 17));
        assertEquals(37, wall.wallpapers.size());
        assertTrue(wall.allLoaded);
        assertFabScrollsBack(wall.wallpaperList, wall.scrollTopFab);
    }

    @Test // 30: the recent tab is the local history, without paging, even before any loading row
    public void recentTabShowsViewedWallpapers() throws Exception {
        startMain();
        String newestFirst = "";
        for (int id = 1; id <= 12; id++) {
            store.addWallpaper(photo(String.valueOf(id), "Nature", "3"));
            // Prepends each id, so after id 3 the string is 3,2,1.
            newestFirst = id + (id == 1 ? "" : ",") + newestFirst;
        }
        // As in a fresh process: no list has made its loading row yet.
        java.lang.reflect.Field bar = Class.forName("app.adapter.LoadingWallAdapter$ProgressViewHolder")
                .getDeclaredField("progressBar");
        bar.setAccessible(true);
        // Setting that static field to null gives that state, and the recent list must still fill
        // and report allLoaded.
        bar.set(null, null);
        ((HomeFragment) top()).getView().findViewById(R.id.button_recent_all).performClick();
        // No wait is needed after idle because the history is read locally.
        idle();
        wall = (WallpaperFragment) top();
        assertEquals(newestFirst, ids());
        assertTrue(wall.allLoaded);
    }

    @Test // 34, 35
    public void gridItemOpensDetailsAndLikes() throws Exception {
        startMain();
        tab(R.id.nav_latest);
        View like = item(wall.wallpaperList, 1).findViewById(R.id.button_wall_fav);
        like.performClick();
        // Item 1 in latest is id 14.
        assertTrue(store.isFavorite("14"));
        like.performClick();
        assertFalse(store.isFavorite("14"));
        item(wall.wallpaperList, 2).findViewById(R.id.my_image_view).performClick();
        assertOpened(WallPaperDetailsActivity.class, 2);
        // The details list must be exactly the screen's current list.
        assertEquals(ids(), ids(AppConfig.detailsList));
    }

    @Test // 37
    public void searchSubmitOpensSearchScreen() throws Exception {
        startMain();
        tab(R.id.nav_rated);
        search().setQuery("city", true);
        assertEquals("city", AppConfig.searchText);
        assertEquals(SearchWallActivity.class.getName(), next().getComponent().getClassName());
    }
}
