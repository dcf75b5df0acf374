/*
 * Smoothly scrolls GifListFragment's list back to position 0 on a tap.
 */
package app.ui.gallery;

import android.view.View;

class GifScrollTopListener implements View.OnClickListener {
    final GifListFragment fragment;

    GifScrollTopListener(GifListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.recyclerView.smoothScrollToPosition(0);
    }
}
