/*
 * Shows favourites as a ViewPager with two text tabs above it. Page 0 is a
 * FavouriteWallpapersFragment and page 1 a GifsFragment. When GIFs are disabled in AppConfig, the
 * tab row is hidden and the pager reports a single page. Tab clicks and page swipes both go
 * through updateTabColors, so the highlight follows the current page whichever way the page
 * changes.
 */
package app.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;

public class FavouriteFragment extends Fragment {

    /**
     * getCount reads this value, so it must be settled before the adapter is attached in
     * onCreateView.
     */
    private int tabCount = 2;
    private TextView wallTab, gifTab;

    /**
     * Position 0 highlights the wallpaper tab, and any other position highlights the GIF tab.
     * getActivity() must be non-null to resolve the colors.
     */
    void updateTabColors(int position) {
        if (position == 0) {
            wallTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            gifTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            wallTab.setBackgroundResource(R.drawable.bg_tab_fav_selected);
            gifTab.setBackgroundResource(R.drawable.bg_tab_fav_unselected);
        } else {
            gifTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            wallTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            gifTab.setBackgroundResource(R.drawable.bg_tab_fav_selected);
            wallTab.setBackgroundResource(R.drawable.bg_tab_fav_unselected);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);

        LinearLayout llFav = view.findViewById(R.id.ll_fav);
        if (!AppConfig.gifEnabled) {
            tabCount = 1;
            llFav.setVisibility(View.GONE);
        }

        FavouritePagerAdapter adapter = new FavouritePagerAdapter(getChildFragmentManager());
        ViewPager viewPager = view.findViewById(R.id.container_fav);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers both pages, so neither page is destroyed while switching between
        // them.
        viewPager.setOffscreenPageLimit(3);

        wallTab = view.findViewById(R.id.tv_tab_wall);
        gifTab = view.findViewById(R.id.tv_tabs_gif);

        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        wallTab.setOnClickListener(new WallTabClickListener(this, viewPager));

        gifTab.setOnClickListener(new GifTabClickListener(this, viewPager));

        return view;
    }

    // inner class
    public class FavouritePagerAdapter extends FragmentPagerAdapter {
        FavouritePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return FavouriteFragment.this.tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 1 falls through default to the wallpapers page.
            switch (position) {
                case 0:
                default:
                    return FavouriteWallpapersFragment.newInstance(position);
                case 1:
                    return GifsFragment.newInstance(position);
            }
        }
    }
}
