/*
 * Applies the category request's result to CategoriesFragment. On success it appends the list and
 * rebuilds the adapter, on an unauthorized status it shows an error dialog, and on failure it
 * shows the empty state. onStart shows the progress bar; onResult hides it in every branch.
 */
package app.ui.gallery;

import app.wallpaper.item.CategoryItem;
import app.wallpaper.listener.ApiResponseListener;

import com.abahapps.simpleshirtsuitfashionmen.R;

import java.util.ArrayList;

class CategoryLoadCallback implements ApiResponseListener {
    final CategoriesFragment fragment;

    CategoryLoadCallback(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String success, String verifyStatus, String message, ArrayList<CategoryItem> list) {
        // Skipped once the fragment is detached, since getString needs an attached context and the
        // views are no longer shown.
        if (this.fragment.getActivity() != null) {
            if (success.equals("1")) {
                if (!verifyStatus.equals("-1")) {
                    this.fragment.categories.addAll(list);
                    this.fragment.setupAdapter();
                } else {
                    this.fragment.network.showErrorDialog(this.fragment.getString(R.string.error_unauth_access), message);
                }
            } else {
                this.fragment.updateEmptyState();
            }

            this.fragment.progressBar.setVisibility(8);
        }

    }

    @Override
    public void onStart() {
        this.fragment.progressBar.setVisibility(0);
    }
}
