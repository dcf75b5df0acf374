/*
 * Paging hook for WallByCategoryFragment's grid. While loaded is false it posts RetryLoadRunnable
 * to fetch the next page; once loaded is true it only hides the adapter's progress row.
 */
package app.ui.gallery;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvaza.utils.EndlessScrollListener;

class WallEndlessScrollListener extends EndlessScrollListener {
    final WallByCategoryFragment fragment;

    WallEndlessScrollListener(WallByCategoryFragment fragment, LinearLayoutManager lm) {
        super(lm);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!this.fragment.loaded) {
            // Even with a delay of 0, the load runs on a later pass of the looper rather than
            // inside the scroll callback.
            new Handler().postDelayed(new RetryLoadRunnable(this), 0);
        } else {
            this.fragment.adapter.hideProgress();
        }
    }
}
