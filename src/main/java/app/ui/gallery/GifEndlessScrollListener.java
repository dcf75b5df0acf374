/*
 * Pages GifListFragment as the list scrolls. Until endReached is set, it posts a
 * DelayedLoadRunnable to the current thread's Handler with zero delay, so the load runs after this
 * callback returns. After that it only calls the adapter's hideProgress.
 */
package app.ui.gallery;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvaza.utils.EndlessScrollListener;

class GifEndlessScrollListener extends EndlessScrollListener {
    final GifListFragment fragment;

    GifEndlessScrollListener(GifListFragment fragment, LinearLayoutManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int itemCount) {
        if (!this.fragment.endReached) {
            (new Handler()).postDelayed(new DelayedLoadRunnable(this), 0L);
        } else {
            this.fragment.adapter.hideProgress();
        }

    }
}
