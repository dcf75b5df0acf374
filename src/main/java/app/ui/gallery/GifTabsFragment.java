/*
 * Shows three GIF lists as swipeable pages under three text tabs, and adds a search action to the
 * toolbar. onCreateView wires the tabs to a ViewPager whose adapter creates one GifListFragment
 * per position. Swipes reach updateTabColors through PageChangeListener, which restyles the tabs
 * so the selected one stands out. A submitted search goes through GifTabsSearchListener, which
 * stores the query in AppConfig and opens a separate search screen. Pager index and highlighted
 * tab must stay in step: 0 is latestTab, 1 is popularTab, 2 is ratedTab.
 */
package app.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;
import com.abahapps.simpleshirtsuitfashionmen.R;

public class GifTabsFragment extends Fragment {

    private TextView popularTab;
    private TextView latestTab;
    private TextView ratedTab;
    /**
     * Set in onCreateView, so it is null until the view has been created.
     */
    ViewPager pager;

    /**
     * Created once with the fragment and reused each time the options menu is rebuilt.
     */
    private SearchView.OnQueryTextListener queryListener = new GifTabsSearchListener(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_gif, container, false);

        GifPagerAdapter adapter = new GifPagerAdapter(getChildFragmentManager());

        latestTab = (TextView) rootView.findViewById(R.id.tv_gif_latest);
        popularTab = (TextView) rootView.findViewById(R.id.tv_gif_popular);
        ratedTab = (TextView) rootView.findViewById(R.id.tv_gif_rated);

        pager = (ViewPager) rootView.findViewById(R.id.container_gifs);
        pager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page's fragment alive, so switching tabs
        // never rebuilds a GIF list.
        pager.setOffscreenPageLimit(3);
        // Page 0 is painted as selected by hand, because the page-change listener is only added
        // below and reports changes, not the starting page.
        updateTabColors(0);

        latestTab.setOnClickListener(new FirstTabClickListener(this));

        popularTab.setOnClickListener(new SecondTabClickListener(this));

        ratedTab.setOnClickListener(new ThirdTabClickListener(this));

        pager.addOnPageChangeListener(new PageChangeListener(this));

        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops items added by the activity or by other fragments, so only the search item shows.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        (menu.findItem(R.id.menu_search)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_IF_ROOM |
                        MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        // The cast needs the menu resource to declare the androidx SearchView as this item's
        // action view.
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();

        searchView.setOnQueryTextListener(queryListener);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Gives the tab for page pos the accent color and selected background, and resets the other
     * two to white on the plain background. Any pos other than 0 or 1 lands in default, so both 2
     * and an out-of-range value highlight ratedTab. It calls getActivity, so it must run while the
     * fragment is attached.
     */
    void updateTabColors(int pos) {

        switch (pos) {
            case 0:
                latestTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                popularTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ratedTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                latestTab.setBackgroundResource(R.drawable.bg_tab_gifs_selected);
                popularTab.setBackgroundResource(R.drawable.bg_tab_gifs);
                ratedTab.setBackgroundResource(R.drawable.bg_tab_gifs);
                break;
            case 1:
                popularTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                latestTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                ratedTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                popularTab.setBackgroundResource(R.drawable.bg_tab_gifs_selected);
                latestTab.setBackgroundResource(R.drawable.bg_tab_gifs);
                ratedTab.setBackgroundResource(R.drawable.bg_tab_gifs);
                break;
            default:
                ratedTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                popularTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                latestTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                ratedTab.setBackgroundResource(R.drawable.bg_tab_gifs_selected);
                popularTab.setBackgroundResource(R.drawable.bg_tab_gifs);
                latestTab.setBackgroundResource(R.drawable.bg_tab_gifs);
                break;
        }
    }


    /**
     * Supplies the pager's pages. The count must stay at 3 to match the three tabs and the cases
     * in updateTabColors.
     */
    public class GifPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        GifPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // so each list is built once per child fragment manager. The index is the same one
            // updateTabColors uses.
            return GifListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 3;
        }

    }
}
