/*
 * Lays out a real RecyclerView of three 100-pixel rows at 1080 by 1920, attaches a ClickHelper
 * that records clicked positions, and dispatches three touch sequences: a tap on a row, a drag,
 * and a tap below the rows. Measuring and laying out the list first is required, or there would be
 * no child views under any touch.
 */
package com.dorvaza.utils;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaza.hdwallpaper.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ClickHelperTest extends AppTestBase {

    private static void touch(RecyclerView list, int action, float y) {
        // Each event has down time and event time 0 and x fixed at 100, inside every full-width
        // row, so only the action and y vary; dispatching through the list lets RecyclerView hand
        // the events to its item touch listeners.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    /** A tap clicks the row under it; a drag and a tap below the rows click nothing. */
    @Test
    public void tapClicksRowUnderIt() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                // A width of -1 is MATCH_PARENT, and a height of 100 puts the rows at y 0-100,
                // 100-200 and 200-300.
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        List<Integer> clicked = new ArrayList<>();
        list.addOnItemTouchListener(new ClickHelper(list.getContext(), (View v, int pos) -> clicked.add(pos)));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // y 150 falls in the second row, position 1.
        touch(list, MotionEvent.ACTION_DOWN, 150);
        touch(list, MotionEvent.ACTION_UP, 150);
        // The finger moves 240 pixels, from y 50 to y 290, before lifting, so this is a drag and
        // must click nothing even though it starts and ends on rows.
        touch(list, MotionEvent.ACTION_DOWN, 50);
        touch(list, MotionEvent.ACTION_MOVE, 290);
        touch(list, MotionEvent.ACTION_UP, 290);
        // y 1000 is below the last row, which ends at y 300, so no row is under the tap.
        touch(list, MotionEvent.ACTION_DOWN, 1000);
        touch(list, MotionEvent.ACTION_UP, 1000);
        assertEquals("[1]", clicked.toString());
    }
}
