/*
 * Runs SearchWallActivity against the test server with the query taken from AppConfig.searchText.
 * It checks the results, the colour filter, favourites, opening details and a server outage.
 * search sets the text, builds the activity and waits until the progress bar is gone. ids joins
 * the result ids with spaces, so a whole list is compared in one assertion, for example ids 11 and
 * 2 give "11 2".
 */
package com.dorvaza.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.wallpaper.item.ColorItem;
import app.wallpaper.item.PhotoItem;

public class SearchWallActivityTest extends AppTestBase {
    SearchWallActivity a;

    SearchWallActivity search(String text) throws Exception {
        AppConfig.searchText = text;
        a = Robolectric.buildActivity(SearchWallActivity.class).setup().get();
        assertTrue(waitFor(() -> a.progressBar.getVisibility() == View.GONE));
        return a;
    }

    String ids() {
        StringBuilder b = new StringBuilder();
        for (PhotoItem w : a.wallpapers) b.append(w.getId()).append(' ');
        return b.toString().trim();
    }

    View row(int i, int id) {
        RecyclerView list = a.wallRecycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The fixed measure and layout create view holders; without them,
        // findViewHolderForAdapterPosition returns null.
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    @Test
    public void searchShowsResultsOfStoredTypeAndNewQueryReplacesThem() throws Exception {
        // The wall type is stored before the search, so the results and the span count checked
        // below are those for this stored type.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).setWallType("Landscape");
        search("sunset");
        assertEquals("11 2", ids());
        assertEquals("sunset", a.toolbar.getTitle().toString());
        assertEquals(2, ((GridLayoutManager) a.wallRecycler.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, a.wallRecycler.getVisibility());
        // A submitted query replaces the list in place and also writes AppConfig.searchText.
        a.queryListener.onQueryTextSubmit("skyline");
        assertTrue(waitFor(() -> "8".equals(ids())));
        assertEquals("skyline", AppConfig.searchText);
        a.queryListener.onQueryTextSubmit("nothing like it");
        assertTrue(waitFor(() -> a.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, a.wallRecycler.getVisibility());
    }

    @Test
    public void colourFilterNarrowsResults() throws Exception {
        AppConfig.colorsEnabled = true;
        // The list is cleared first so colours left by earlier tests do not add rows; exactly two
        // colours are then offered.
        AppConfig.colorList.clear();
        AppConfig.colorList.add(new ColorItem("1", "Red", "#E53935"));
        AppConfig.colorList.add(new ColorItem("2", "Blue", "#1E88E5"));
        search("nature");
        assertEquals("13 1", ids());
        // Picking position 1 in the colour row and pressing Go narrows "13 1" to "13".
        WallPaperDetailsActivityTest.tap(a.findViewById(R.id.rv_wall_colors), 1);
        a.findViewById(R.id.button_colors_go).performClick();
        assertTrue(waitFor(() -> "13".equals(ids())));
        AppConfig.colorsEnabled = false;
        // With colours off, a fresh search hides the whole filter layout; the flag is set back
        // afterwards.
        assertEquals(View.GONE, search("nature").findViewById(R.id.layout_colors).getVisibility());
        AppConfig.colorsEnabled = true;
    }

    @Test
    public void resultTapOpensDetailsAndLikeStoresFavourite() throws Exception {
        search("cat");
        assertEquals("10", ids());
        // The like button stores id 10 in FavoriteStore.
        row(0, R.id.button_wall_fav).performClick();
        assertTrue(new FavoriteStore(a).isFavorite("10"));
        row(0, R.id.my_image_view).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WallPaperDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("pos", -1));
        // The details screen gets the results through AppConfig.detailsList and the tapped index
        // through "pos".
        assertEquals("10", AppConfig.detailsList.get(0).getId());
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void serverDownShowsEmptyText() throws Exception {
        // With the server stopped the search still ends, and the empty view shows in place of the
        // list.
        api.stop();
        search("sunset");
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals(View.GONE, a.wallRecycler.getVisibility());
    }
}
