/*
 * Shows the stored favourite wallpapers in a grid, with an optional row of color chips, a search
 * box in the options menu and a scroll-to-top fab. onCreateView builds the grid and reads the list
 * from FavoriteStore through loadFavourites. It wires listeners that hold this fragment and use
 * its package-visible fields. Tapped positions go to ImageHelper, which is built with
 * WallItemOpenHandler as its callback. That handler uses findPosition to turn the tapped key into
 * an index in wallpapers.
 */
package app.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ClickHelper;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;
import com.dorvaza.utils.PreferenceHelper;

import app.adapter.CategoryWallAdapter;
import app.adapter.ColorAdapter;
import app.wallpaper.listener.ItemClickCallback;
import app.wallpaper.item.PhotoItem;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import java.util.ArrayList;

public class FavouriteWallpapersFragment extends Fragment {

    ColorAdapter colorsAdapter;
    CategoryWallAdapter adapter;
    private FavoriteStore prefs;
    private TextView emptyView;
    private RelativeLayout colorsLayout;
    ImageHelper api;
    private RecyclerView colorsRecycler;
    RecyclerView recyclerView;
    private String wallType;
    private Button colorsButton;
    ArrayList<PhotoItem> wallpapers;
    GridLayoutManager layoutManager;

    /**
     * Color ids passed to the store query in loadFavourites; the value starts empty.
     */
    String colorIds = "";
    /**
     * Created when the fields are initialized, before any view exists. It uses only searchView and
     * adapter, and only when the text changes.
     */
    private SearchView.OnQueryTextListener queryListener = new FavouriteSearchListener(this);
    SearchView searchView;
    FloatingActionButton fab;

    /**
     * Linear search by id over the whole list that returns 0 when nothing matches. For ids [a, b,
     * c], "c" gives 2 and "z" gives 0, so a miss looks the same as a match at index 0.
     */
    int findPosition(String id) {

        for (int i = 0; i < wallpapers.size(); i++) {
            if (id.equals(wallpapers.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    static FavouriteWallpapersFragment newInstance(int cat) {
        FavouriteWallpapersFragment favouriteWallpapersFragment = new FavouriteWallpapersFragment();
        Bundle args = new Bundle();
        args.putInt("pos", cat);
        favouriteWallpapersFragment.setArguments(args);
        return favouriteWallpapersFragment;
    }

    /**
     * Appends rather than replaces: store entries filtered by wallType and colorIds are added to
     * whatever wallpapers already holds. A fresh result needs the list cleared first.
     */
    final void loadFavourites() {
        wallpapers.addAll(prefs.getWallpapers("fav", "", wallType, colorIds));
        // The animated adapter is built only once. Later loads call notifyDataSetChanged() on it.
        if (adapter == null) {
            adapter = new CategoryWallAdapter(getActivity(), wallType, wallpapers, new FavouritePositionCallback(this));
            AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
            animationAdapter.setFirstOnly(true);
            animationAdapter.setDuration(500);
            animationAdapter.setInterpolator(new OvershootInterpolator(.9f));
            recyclerView.setAdapter(animationAdapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    /**
     * Shows either the grid or the empty text, never both.
     */
    private void updateEmptyState() {
        if (wallpapers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);

        wallType = new PreferenceHelper(getActivity()).getWallType();
        layoutManager = new GridLayoutManager(getActivity(), 3);
        // Landscape wallpapers get two columns; every other type gets three.
        if (wallType.equals(getString(R.string.landscape))) {
            layoutManager.setSpanCount(2);
        } else {
            layoutManager.setSpanCount(3);
        }
        wallpapers = new ArrayList<>();

        colorsLayout = view.findViewById(R.id.layout_colors);
        // The color row appears only when colors are enabled and at least one color is configured.
        // Otherwise the layout is hidden and colorsAdapter stays null.
        if (AppConfig.colorsEnabled && AppConfig.colorList.size() > 0) {
            colorsRecycler = view.findViewById(R.id.rv_wall_colors);
            colorsRecycler.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            colorsRecycler.setLayoutManager(mLayoutManager);
            colorsRecycler.setNestedScrollingEnabled(false);
            colorsButton = view.findViewById(R.id.button_colors_go);
            colorsButton.setOnClickListener(new FavouriteColorFilterListener(this));
            colorsRecycler.addOnItemTouchListener(new ClickHelper(getActivity(), new WallColorClickListener(this)));
            colorsAdapter = new ColorAdapter(getActivity(), AppConfig.colorList);
            colorsRecycler.setAdapter(colorsAdapter);
        } else {
            colorsLayout.setVisibility(View.GONE);
        }

        // Created before ImageHelper because ImageHelper takes it as its click callback.
        ItemClickCallback itemClickListener = new WallItemOpenHandler(this);
        prefs = new FavoriteStore(getActivity());
        api = new ImageHelper(getActivity(), itemClickListener);
        wallpapers = new ArrayList<>();
        // A recreated view gets a new adapter on the new list.
        adapter = null;
        ProgressBar progressBar = view.findViewById(R.id.pb_wall);
        // Favourites come from local storage, so the spinner is hidden straight away.
        progressBar.setVisibility(View.GONE);
        emptyView = view.findViewById(R.id.tv_empty_wall);
        fab = view.findViewById(R.id.fab);

        recyclerView = view.findViewById(R.id.rv_wall);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Must come after setLayoutManager and the emptyView lookup, because loadFavourites sets
        // the adapter and toggles both views.
        loadFavourites();
        // The listener reads layoutManager and fab, so both must already be set.
        recyclerView.addOnScrollListener(new WallScrollListener(this));
        fab.setOnClickListener(new FavouriteScrollToTopListener(this));

        // Without this call, onCreateOptionsMenu is never called and the search box does not
        // appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already in the menu so that only the search entry is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem mMenuSearch = menu.findItem(R.id.menu_search);
        mMenuSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // searchView is assigned only here, so FavouriteSearchListener depends on this menu having
        // been built.
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
