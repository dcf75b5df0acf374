/*
 * Drives SearchGIFActivity's views during a GIF search. onStart empties the result list and shows
 * only the progress bar. onResult fills the list, reports an unauthorised code or shows the error
 * state, and hides the progress bar in every case.
 */
package com.dorvaza.hdwallpaper;

import android.view.View;

import com.abahapps.simpleshirtsuitfashionmen.R;

import app.wallpaper.item.WallItem;
import app.wallpaper.listener.GifListener;

import java.util.ArrayList;

class SearchGifResultCallback implements GifListener {
    final SearchGIFActivity activity;

    SearchGifResultCallback(SearchGIFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.gifItems.clear();
        this.activity.gifGrid.setVisibility(View.GONE);
        this.activity.emptyText.setVisibility(View.GONE);
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(String status, String code, String message, ArrayList<WallItem> list) {
        if (status.equals("1")) {
            // Code "-1" opens an error dialog carrying the server message instead of adding
            // results.
            if (!code.equals("-1")) {
                this.activity.gifItems.addAll(list);
                this.activity.notifyDataChanged();
            } else {
                this.activity.dialogHelper.showErrorDialog(this.activity.getString(R.string.error_unauth_access), message);
            }
        } else {
            this.activity.showError();
        }
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
