/*
 * Drives an EndlessScrollListener through a LinearLayoutManager whose item count and last visible
 * position are set by the test rather than by layout, and records each page passed to onLoadMore.
 * Each step sets both values and then reports a 10-pixel downward scroll.
 */
package com.dorvaza.utils;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;
import org.robolectric.RuntimeEnvironment;

import com.dorvaza.hdwallpaper.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EndlessScrollListenerTest extends AppTestBase {
    private int total, last;
    private final List<Integer> pages = new ArrayList<>();
    private final LinearLayoutManager manager = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
        @Override
        public int getItemCount() {
            return total;
        }

        @Override
        public int findLastVisibleItemPosition() {
            return last;
        }
    };
    private final EndlessScrollListener listener = new EndlessScrollListener(manager) {
        @Override
        public void onLoadMore(int page, int totalItemsCount) {
            pages.add(page);
        }
    };

    private void scroll(int count, int lastVisible) {
        total = count;
        last = lastVisible;
        // The RecyclerView argument is null, so the decision can rest only on the manager's
        // overridden values.
        listener.onScrolled(null, 0, 10);
    }

    /** Near the end the next page is asked for once; again only after it arrived; a new list starts at page 2. */
    @Test
    public void loadsEachPageOnce() {
        // The empty start: no items and no visible item (-1).
        scroll(0, -1);
        scroll(12, 3);
        assertEquals("[]", pages.toString());
        scroll(12, 7);
        scroll(12, 11);
        assertEquals("[2]", pages.toString());
        // The count grows from 12 to 24, so the requested page has arrived; position 11 is far
        // from the new end, so nothing new is asked for.
        scroll(24, 11);
        assertEquals("[2]", pages.toString());
        scroll(24, 20);
        assertEquals("[2, 3]", pages.toString());
        // Dropping to 0 items counts as a new list, so the next load is page 2 again.
        scroll(0, -1);
        scroll(12, 9);
        assertEquals("[2, 3, 2]", pages.toString());
    }
}
