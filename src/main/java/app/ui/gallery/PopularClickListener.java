/*
 * Opens the full popular wallpaper list from the home screen's popular "all" button. It builds a
 * WallpaperFragment with "pos" set to 1, hides the fragment on top and adds the new one to the
 * main frame layout. The popular title serves as tag and back stack name; after the commit, the
 * action bar title is set to match.
 */
package app.ui.gallery;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.hdwallpaper.MainActivity;

class PopularClickListener implements View.OnClickListener {

    final HomeFragment home;

    PopularClickListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", 1);
        WallpaperFragment wallpaperFragment = new WallpaperFragment();
        wallpaperFragment.setArguments(bundle);
        FragmentTransaction transaction = this.home.getFragmentManager().beginTransaction();
        // The index equal to the back stack depth is the top fragment as long as each back stack
        // entry added exactly one fragment above a single base fragment.
        transaction.hide(this.home.getFragmentManager().getFragments().get(this.home.getFragmentManager().getBackStackEntryCount()));
        transaction.add(R.id.frame_layout, wallpaperFragment, this.home.getString(R.string.popular));
        transaction.addToBackStack(this.home.getString(R.string.popular));
        // A plain commit throws if the activity has already saved its state, unlike the
        // commitAllowingStateLoss used for category taps.
        transaction.commit();
        ((MainActivity) this.home.getActivity()).getSupportActionBar().setTitle(this.home.getString(R.string.popular));
    }
}
