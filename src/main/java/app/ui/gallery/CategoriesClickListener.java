/*
 * Opens the categories screen from the home screen's categories "all" button. It hides the
 * fragment on top, adds a new CategoriesFragment to the main frame layout on the back stack, and
 * sets the action bar title to match.
 */
package app.ui.gallery;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.hdwallpaper.MainActivity;

class CategoriesClickListener implements View.OnClickListener {

    final HomeFragment home;

    CategoriesClickListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        CategoriesFragment categoriesFragment = new CategoriesFragment();
        FragmentTransaction transaction = this.home.getFragmentManager().beginTransaction();
        // Hides the fragment whose index equals the back stack depth. With one base fragment and
        // one fragment added per back stack entry, that is the fragment now visible.
        transaction.hide(this.home.getFragmentManager().getFragments().get(this.home.getFragmentManager().getBackStackEntryCount()));
        transaction.add(R.id.frame_layout, categoriesFragment, this.home.getString(R.string.categories));
        transaction.addToBackStack(this.home.getString(R.string.categories));
        transaction.commit();
        ((MainActivity) this.home.getActivity()).getSupportActionBar().setTitle(this.home.getString(R.string.categories));
    }
}
