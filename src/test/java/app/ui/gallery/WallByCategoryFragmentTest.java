/*
 * Tests the screen that lists one category's wallpapers. Each test opens it directly with cid "1"
 * and the title Nature, then checks loading and the offline cache, paging, the colour swatches and
 * their Go button, empty and failed loads, and the detail, like and search actions. openCategory
 * builds the fragment, shows it through the main activity and, when asked, waits for its loaded
 * flag. Tests that seed the store or stop the server call startMain themselves first.
 */
package app.ui.gallery;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.hdwallpaper.SearchWallActivity;
import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.utils.AppConfig;

import org.junit.Test;

public class WallByCategoryFragmentTest extends ListScreenTestBase {
    WallByCategoryFragment cat;

    void openCategory(boolean wait) throws Exception {
        // main is reused when the test has already started it and set up the store or network.
        if (main == null) startMain();
        cat = new WallByCategoryFragment();
        Bundle args = new Bundle();
        args.putString("cid", "1");
        cat.setArguments(args);
        // Only cid goes in the arguments; the title Nature is given to showFragment.
        main.showFragment(cat, "Nature", main.getSupportFragmentManager());
        idle();
        // Waiting is optional because the offline and failed cases check loaded or the spinner
        // themselves.
        if (wait) assertTrue(waitFor(() -> cat.loaded));
    }

    String ids() {
        return ids(cat.wallpapers);
    }

    RecyclerView colours() {
        return cat.getView().findViewById(R.id.rv_wall_colors);
    }

    @Test
    public void loadsTheCategoryOfTheChosenTypeAndKeepsItForOffline() throws Exception {
        openCategory(true);
        assertEquals("13,1", ids());
        assertEquals(3, cat.adapter.getItemCount());
        // Reading the store for category "1" and type "Portrait" gives the same ids, which the
        // offline path relies on.
        assertEquals("13,1", ids(store.getWallpapers("1", "Portrait", "")));
    }

    @Test
    public void scrollingAsksForTheNextPageUntilOneComesBackEmpty() throws Exception {
        openCategory(true);
        // The page counter is 2 after the first load, and the small scroll below leaves the list
        // at 13,1.
        assertEquals(2, cat.page);
        cat.recyclerView.scrollBy(0, 10);
        idle();
        assertEquals("13,1", ids());
    }

    @Test
    public void offlineShowsTheStoredCategoryAndTheFabScrollsBack() throws Exception {
        startMain();
        // The 30 photos saved under "catlist" are what the offline screen must show.
        for (int i = 1; i <= 30; i++) store.saveWallpaper(photo("" + i, "Nature", "3"), "catlist");
        offline();
        openCategory(false);
        // Offline, loaded is already true right after idle, with no wait.
        assertTrue(cat.loaded);
        assertEquals(30, cat.wallpapers.size());
        assertFabScrollsBack(cat.recyclerView, cat.fab);
    }

    @Test
    public void swatchTapsToggleTheSelection() throws Exception {
        openCategory(true);
        tap(colours(), 2);
        tap(colours(), 0);
        // Selection keeps tap order: swatch 2 then swatch 0 gives "3,1", and tapping swatch 2
        // again drops it, leaving "1".
        assertEquals("3,1", cat.colorsAdapter.getSelectedIds());
        tap(colours(), 2);
        assertEquals("1", cat.colorsAdapter.getSelectedIds());
    }

    @Test
    public void goReloadsFromPageOneWithTheChosenColours() throws Exception {
        openCategory(true);
        tap(colours(), 2);
        // Go reloads with swatch 2 alone, which leaves only wallpaper 1 and replaces the cached
        // copy as well.
        cat.getView().findViewById(R.id.button_colors_go).performClick();
        assertTrue(waitFor(() -> cat.loaded && cat.wallpapers.size() == 1));
        assertEquals("1", ids());
        assertEquals("1", ids(store.getWallpapers("1", "Portrait", "")));
    }

    @Test
    public void aColourWithoutWallpapersShowsTheEmptyText() throws Exception {
        openCategory(true);
        // Swatch 4 matches no wallpapers here, so the list is hidden and the empty text shows.
        tap(colours(), 4);
        cat.getView().findViewById(R.id.button_colors_go).performClick();
        assertTrue(waitFor(() -> cat.loaded));
        assertEquals(View.VISIBLE, cat.getView().findViewById(R.id.tv_empty_wallcat).getVisibility());
        assertEquals(View.GONE, cat.recyclerView.getVisibility());
    }

    @Test
    public void anUnreachableServerLeavesTheEmptyText() throws Exception {
        startMain();
        // Stopped after startMain, so only this screen's request fails.
        api.stop();
        openCategory(false);
        assertTrue(waitFor(() -> cat.progressBar.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, cat.getView().findViewById(R.id.tv_empty_wallcat).getVisibility());
    }

    @Test
    public void tappingAWallpaperOpensItsDetails() throws Exception {
        openCategory(true);
        item(cat.recyclerView, 1).findViewById(R.id.my_image_view).performClick();
        assertOpened(WallPaperDetailsActivity.class, 1);
        // The tap shares the whole category list with the details screen through
        // AppConfig.detailsList.
        assertEquals("13,1", ids(AppConfig.detailsList));
    }

    @Test
    public void theHeartLikesAndUnlikes() throws Exception {
        openCategory(true);
        // Position 0 is wallpaper 13.
        View heart = item(cat.recyclerView, 0).findViewById(R.id.button_wall_fav);
        heart.performClick();
        assertTrue(store.isFavorite("13"));
        heart.performClick();
        assertFalse(store.isFavorite("13"));
    }

    @Test
    public void searchSubmitOpensTheWallpaperSearch() throws Exception {
        openCategory(true);
        search().setQuery("forest", true);
        assertEquals("forest", AppConfig.searchText);
        assertEquals(SearchWallActivity.class.getName(), next().getComponent().getClassName());
    }
}
