package com.dorvaza.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a list: when the user scrolls to within a few rows of its end, onLoadMore is called with
 * the next page number (pages start at 1, the first page being the one loaded up front). It is not
 * called again until the list has grown, so one request runs per page.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /** Rows left below the last visible one when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private int currentPage = 1;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // The list was cleared or replaced (e.g. a new filter): start again from the first page.
        // Emptied (at most the adapter's loading row left), its first page is on its way.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 1;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount <= 1;
        }
        // The list grew, so the page asked for last has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    /**
     * Called when the end of the list is near; page is the number of the page to load next.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
