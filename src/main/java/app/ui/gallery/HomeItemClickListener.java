/*
 * Routes a click on a home-screen item to its destination, chosen by the section key in id. For
 * the four wallpaper sections it copies that section's list from HomeFragment into the shared
 * AppConfig.detailsList and opens WallPaperDetailsActivity at the clicked index. For "cat" it
 * stacks a WallByCategoryFragment on the back stack. Any showcase hint is hidden first, and an
 * unknown key does nothing more.
 */
package app.ui.gallery;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.hdwallpaper.MainActivity;
import com.dorvaza.hdwallpaper.WallPaperDetailsActivity;
import com.dorvaza.utils.AppConfig;

import app.wallpaper.listener.ItemClickCallback;

class HomeItemClickListener implements ItemClickCallback {

    final HomeFragment owner;

    HomeItemClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, String id) {

        owner
                .hideShowcase();

        Intent intent;

        switch (id) {
            case "featured":
                intent = new Intent(owner.getActivity(), WallPaperDetailsActivity.class);
                // The details screen receives its list through this shared static list, not
                // through the intent. Clearing it first keeps items from an earlier section from
                // mixing in, and position indexes the copied list.
                AppConfig.detailsList.clear();
                AppConfig.detailsList.addAll(owner.featuredList);
                intent.putExtra("pos", position);
                owner.startActivity(intent);
                break;

            case "recent":
                intent = new Intent(owner.getActivity(), WallPaperDetailsActivity.class);
                AppConfig.detailsList.clear();
                AppConfig.detailsList.addAll(owner.recentList);
                intent.putExtra("pos", position);
                owner.startActivity(intent);
                break;
            case "latest":
                intent = new Intent(owner.getActivity(), WallPaperDetailsActivity.class);
                AppConfig.detailsList.clear();
                AppConfig.detailsList.addAll(owner.latestList);
                intent.putExtra("pos", position);
                owner.startActivity(intent);
                break;
            case "popular":
                intent = new Intent(owner.getActivity(), WallPaperDetailsActivity.class);
                AppConfig.detailsList.clear();
                AppConfig.detailsList.addAll(owner.popularList);
                intent.putExtra("pos", position);
                owner.startActivity(intent);
                break;
            case "cat":

                // position must be a valid index into catList, which is read four times below. The
                // cid argument is what WallByCategoryFragment reads as its category id.
                Fragment fragment1 = new WallByCategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cid", owner.catList.get(position).getId());
                bundle.putString("cname", owner.catList.get(position).getName());
                bundle.putString("from", "");
                fragment1.setArguments(bundle);

                FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
                // Hides the fragment whose index in the fragment list equals the back-stack count.
                // That is the top one when the first fragment has no back-stack entry and each
                // later entry added exactly one fragment.
                transaction.hide(owner.getFragmentManager().getFragments().get(owner.getFragmentManager().getBackStackEntryCount()));
                // The new fragment is added rather than replaced, so the hidden one keeps its
                // state. The category name serves as both the tag and the back-stack name.
                transaction.add(R.id.frame_layout, fragment1, owner.catList.get(position).getName());
                transaction.addToBackStack(owner.catList.get(position).getName());
                transaction.commit();

                ((MainActivity) owner.getActivity()).getSupportActionBar().setTitle(owner.catList.get(position).getName());

                break;
        }
    }
}
