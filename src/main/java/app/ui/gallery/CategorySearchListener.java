/*
 * Filters the category adapter on each text change, but only while the search view is expanded and
 * an adapter exists. Change returns false, leaving default handling to the SearchView, while
 * submit returns true to mark it handled.
 */
package app.ui.gallery;

import androidx.appcompat.widget.SearchView;

class CategorySearchListener implements SearchView.OnQueryTextListener {
    final CategoriesFragment fragment;

    CategorySearchListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (!this.fragment.searchView.isIconified() && this.fragment.categoryAdapter != null) {
            this.fragment.categoryAdapter.getFilter().filter(newText);
            this.fragment.categoryAdapter.notifyDataSetChanged();
        }

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }
}
