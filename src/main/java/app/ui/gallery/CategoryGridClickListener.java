/*
 * Forwards a tapped grid position from ClickHelper to the fragment's ImageHelper, with an empty
 * string as the second argument.
 */
package app.ui.gallery;

import android.view.View;

import com.dorvaza.utils.ClickHelper;

class CategoryGridClickListener implements ClickHelper.ItemClickListener {
    final CategoriesFragment fragment;

    CategoryGridClickListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.fragment.network.handleItemClick(position, "");
    }
}
