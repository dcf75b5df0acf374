/*
 * Opens the full latest-wallpaper list: a WallpaperFragment given pos 0 is stacked over the
 * current fragment, and the action bar title is set to match.
 */
package app.ui.gallery;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.hdwallpaper.MainActivity;

class LatestClickListener implements View.OnClickListener{

    final HomeFragment owner;

    LatestClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        Bundle bundle;
        Fragment fragment = new WallpaperFragment();

        bundle = new Bundle();
        bundle.putInt("pos", 0);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        // Same hide-then-add pattern as the category route in HomeItemClickListener: the fragment
        // at index back-stack count is hidden and the new one is recorded under the latest title,
        // so Back returns to the hidden one.
        transaction.hide(owner.getFragmentManager().getFragments().get(owner.getFragmentManager().getBackStackEntryCount()));
        transaction.add(R.id.frame_layout, fragment, owner.getString(R.string.latest));
        transaction.addToBackStack(owner.getString(R.string.latest));
        transaction.commit();
        ((MainActivity) owner.getActivity()).getSupportActionBar().setTitle(owner.getString(R.string.latest));
    }
}
