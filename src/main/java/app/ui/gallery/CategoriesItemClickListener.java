/*
 * Opens the wallpapers of one category when a category item is tapped. It maps the tapped adapter
 * position to an entry in the owner's categories list and passes that category's id and name to a
 * new WallByCategoryFragment. It then swaps that fragment in on the back stack, using the name as
 * tag, back stack name and action bar title.
 */
package app.ui.gallery;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.wallpaper.listener.ItemClickCallback;
import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.hdwallpaper.MainActivity;

class CategoriesItemClickListener implements ItemClickCallback {

    final CategoriesFragment owner;

    CategoriesItemClickListener(CategoriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, String from) {
        // The adapter's id at the tapped position is looked up in owner.categories, so the list
        // index used below can differ from the adapter position.
        int index = CategoriesFragment.findCategoryIndex(this.owner, this.owner.categoryAdapter.getID(position));
        WallByCategoryFragment categoryFragment = new WallByCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", this.owner.categories.get(index).getId());
        bundle.putString("cname", this.owner.categories.get(index).getName());
        bundle.putString("from", "");
        categoryFragment.setArguments(bundle);
        FragmentTransaction transaction = this.owner.getFragmentManager().beginTransaction();
        transaction.hide(this.owner.getFragmentManager().getFragments().get(this.owner.getFragmentManager().getBackStackEntryCount()));
        transaction.add(R.id.frame_layout, categoryFragment, this.owner.categories.get(index).getName());
        transaction.addToBackStack(this.owner.categories.get(index).getName());
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state, where commit would throw; the change may then be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
        ((MainActivity) this.owner.getActivity()).getSupportActionBar().setTitle(this.owner.categories.get(index).getName());
    }
}
