/*
 * Runs SearchGIFActivity starting from AppConfig.searchText, then sends new queries through
 * queryListener. It checks the result list, a tap into GIFsDetailsActivity and the empty state.
 */
package com.dorvaza.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchGIFActivityTest extends AppTestBase {

    @Test
    public void searchShowsGifsAndTapOpensGifDetails() throws Exception {
        AppConfig.searchText = "funny";
        SearchGIFActivity a = Robolectric.buildActivity(SearchGIFActivity.class).setup().get();
        // The starting query gives one GIF; the submitted query then replaces the list with five,
        // the first with id "5".
        assertTrue(waitFor(() -> a.gifItems.size() == 1));
        a.queryListener.onQueryTextSubmit("a");
        assertTrue(waitFor(() -> a.progressBar.getVisibility() == View.GONE && a.gifItems.size() == 5));
        assertEquals("5", a.gifItems.get(0).getId());
        RecyclerView list = a.gifGrid;
        // Measuring and laying out at a fixed 1080 by 1920 creates the view holders that
        // findViewHolderForAdapterPosition needs; without this it returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.my_image_view).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GIFsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("pos", -1));
        // The tapped index goes out as "pos", and AppConfig.gifList is filled in step with the
        // shown items so the details screen can index into it.
        assertEquals(a.gifItems.get(1).getId(), AppConfig.gifList.get(1).getId());
        // A query with no results hides the grid and shows the empty text.
        a.queryListener.onQueryTextSubmit("zzz");
        assertTrue(waitFor(() -> a.emptyText.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, a.gifGrid.getVisibility());
    }
}
