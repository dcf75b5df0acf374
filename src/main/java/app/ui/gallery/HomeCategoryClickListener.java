/*
 * Forwards a tap on a home category row to the shared ImageHelper with the tag "cat", the same
 * call the popular pager makes with "popular".
 */
package app.ui.gallery;

import android.view.View;

import com.dorvaza.utils.ClickHelper;

class HomeCategoryClickListener implements ClickHelper.ItemClickListener {

    final HomeFragment home;

    HomeCategoryClickListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.home.appUtils.handleItemClick(position, "cat");
    }
}
