/*
 * Requests WallpaperFragment's next page while allLoaded is false by posting a
 * WallpaperLoadRunnable to the current thread's Handler with zero delay, so it runs after the
 * scroll callback returns. Once allLoaded is true it only calls the adapter's hideProgress.
 */
package app.ui.gallery;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvaza.utils.EndlessScrollListener;

class WallpaperEndlessScrollListener extends EndlessScrollListener {
    final WallpaperFragment fragment;

    WallpaperEndlessScrollListener(WallpaperFragment fragment, LinearLayoutManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int itemCount) {
        // load the next page until the server reports no more items
        if (!this.fragment.allLoaded) {
            (new Handler()).postDelayed(new WallpaperLoadRunnable(this), 0L);
        } else {
            this.fragment.wallpaperAdapter.hideProgress();
        }

    }
}
