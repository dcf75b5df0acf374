/*
 * Opens the full recent-wallpaper list: a WallpaperFragment given pos 3 is stacked over the
 * current fragment, and the action bar title is set to match.
 */
package app.ui.gallery;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.hdwallpaper.MainActivity;

class RecentClickListener implements View.OnClickListener {

    final HomeFragment owner;

    RecentClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        Fragment fragment = new WallpaperFragment();

        bundle = new Bundle();
        bundle.putInt("pos", 3);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        // As in LatestClickListener, the top fragment is hidden rather than replaced, and the
        // transaction is recorded under the recent title, so Back shows the hidden fragment again.
        transaction.hide(owner.getFragmentManager().getFragments().get(owner.getFragmentManager().getBackStackEntryCount()));
        transaction.add(R.id.frame_layout, fragment, owner.getString(R.string.recent_wallpaper));
        transaction.addToBackStack(owner.getString(R.string.recent_wallpaper));
        transaction.commit();
        ((MainActivity) owner.getActivity()).getSupportActionBar().setTitle(owner.getString(R.string.recent_wallpaper));
    }
}
