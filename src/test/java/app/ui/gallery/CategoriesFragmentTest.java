/*
 * Drives the categories screen, opened from the drawer through the base class's helpers. It checks
 * loading the four categories from the test server, keeping them in the store, and showing stored
 * ones offline. It also covers the empty text when the server is stopped, opening a category's
 * wallpapers, and the title search.
 */
package app.ui.gallery;

import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;

import org.junit.Test;

import app.wallpaper.item.CategoryItem;

public class CategoriesFragmentTest extends ListScreenTestBase {
    CategoriesFragment cats;

    /**
     * Starts the main screen only if it is not already running. The wait fails the test unless the
     * adapter exists with exactly count items.
     */
    void openCategories(int count) throws Exception {
        if (main == null) startMain();
        cats = open(R.id.nav_cat);
        assertTrue(waitFor(() -> cats.categoryAdapter != null && cats.categoryAdapter.getItemCount() == count));
    }

    RecyclerView grid() {
        return cats.getView().findViewById(R.id.rv_cat);
    }

    @Test
    public void loadsTheCategoriesAndKeepsThemForOffline() throws Exception {
        openCategories(4);
        assertEquals("Animals", cats.categoryAdapter.getCategoryName(3));
        // The loaded list is also written to the store, which is what the offline test reads back.
        assertEquals(4, store.getCategories().size());
    }

    @Test
    public void offlineShowsTheStoredCategories() throws Exception {
        startMain();
        // One stored category plus offline() means the screen must show exactly that one; the
        // progress bar must be hidden afterwards too.
        store.saveCategory(new CategoryItem("2", "Abstract", "cat_2.png", "cat_2.png", "3"));
        offline();
        openCategories(1);
        assertEquals(View.GONE, cats.progressBar.getVisibility());
    }

    @Test
    public void anUnreachableServerShowsTheEmptyText() throws Exception {
        startMain();
        // With the server stopped before the screen opens, no categories arrive, so the empty text
        // becomes visible instead of a grid.
        api.stop();
        cats = open(R.id.nav_cat);
        assertTrue(waitFor(() -> cats.getView().findViewById(R.id.tv_empty_cat).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, cats.progressBar.getVisibility());
    }

    @Test
    public void tappingACategoryOpensItsWallpapers() throws Exception {
        openCategories(4);
        // Position 2 is City, id 3. The opened fragment gets that id as "cid" and the category
        // name as the bar title.
        tap(grid(), 2);
        idle();
        WallByCategoryFragment cat = (WallByCategoryFragment) top();
        assertEquals("3", cat.getArguments().getString("cid"));
        assertEquals("City", main.getSupportActionBar().getTitle());
        assertTrue(waitFor(() -> "15,7".equals(ids(cat.wallpapers))));
    }

    @Test
    public void typingFiltersByTitleAndATapOpensTheShownCategory() throws Exception {
        openCategories(4);
        // An upper-case query still matches Animals, so the filter ignores case. The tap at
        // filtered position 0 yields id 4, which shows taps resolve against the shown list.
        search().setQuery("ANI", false);
        assertTrue(waitFor(() -> cats.categoryAdapter.getItemCount() == 1));
        tap(grid(), 0);
        idle();
        assertEquals("4", top().getArguments().getString("cid"));
    }
}
