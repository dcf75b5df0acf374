/*
 * Shows one category's wallpapers in a grid with endless scrolling, an optional color-filter row,
 * a scroll-to-top button and toolbar search. onCreateView reads the stored wall type and the "cid"
 * argument, builds the views and listeners, then calls loadWallpapers. Online, that starts a
 * WallpaperListTask whose reply goes to CategoryWallLoadCallback. Offline, it reads saved
 * wallpapers from FavoriteStore and shows them at once. page, filter, orientation and categoryId
 * make up each request, and setupAdapter either builds the adapter or refreshes it.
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

import app.adapter.ColorAdapter;
import app.adapter.LoadingWallAdapter;
import app.wallpaper.item.PhotoItem;
import app.wallpaper.task.WallpaperListTask;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import java.util.ArrayList;

public class WallByCategoryFragment extends Fragment {
    GridLayoutManager layoutManager;
    RecyclerView recyclerView;
    LoadingWallAdapter adapter;
    ArrayList<PhotoItem> wallpapers;
    FavoriteStore database;
    ProgressBar progressBar;
    ColorAdapter colorsAdapter;
    String categoryId;
    private String orientation;
    /**
     * Chained assignment: loaded is set to false first and adapterCreated takes that value, so
     * both start false.
     */
    Boolean loaded, adapterCreated = loaded = false;
    /**
     * Page number sent with each online request; it starts at 1.
     */
    int page = 1;
    ImageHelper connection;
    private TextView emptyView;
    /**
     * Filter passed to both the online request and the offline query; it starts empty.
     */
    String filter = "";
    private Button colorsButton;
    private SearchView.OnQueryTextListener queryListener = new SearchSubmitListener(this);
    FloatingActionButton fab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_wall_by_cat, container, false);

        orientation = new PreferenceHelper(getActivity()).getWallType();
        layoutManager = new GridLayoutManager(getActivity(), 3);
        // Landscape gets two columns and every other type three. The 3 given to the constructor is
        // replaced here either way.
        if (orientation.equals(getString(R.string.landscape)))
            layoutManager.setSpanCount(2);
        else layoutManager.setSpanCount(3);


        WallOpenCallback callback = new WallOpenCallback(this);
        database = new FavoriteStore(getActivity());
        connection = new ImageHelper(getActivity(), callback);
        // Must run before loadWallpapers, whose offline branch queries this store.
        database.init();

        // HomeItemClickListener sets "cid" when it opens a category.
        categoryId = getArguments().getString("cid");
        // Starts empty so setupAdapter and updateEmptyState have a list before any load finishes.
        wallpapers = new ArrayList<>();
        final RelativeLayout layoutColors = (RelativeLayout) rootView.findViewById(R.id.layout_colors);
        // The color row appears only when colors are enabled and the list has at least one entry.
        // Otherwise it is removed from the layout.
        if (AppConfig.colorsEnabled && AppConfig.colorList.size() > 0) {
            RecyclerView colors = (RecyclerView) rootView.findViewById(R.id.rv_wall_colors);
            colors.setHasFixedSize(true);
            colors.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            colors.setNestedScrollingEnabled(false);
            colorsAdapter = new ColorAdapter(getActivity(), AppConfig.colorList);
            colors.setAdapter(colorsAdapter);


            colorsButton = (Button) rootView.findViewById(R.id.button_colors_go);
            colorsButton.setOnClickListener(new RefreshClickListener(this));
            colors.addOnItemTouchListener(new ClickHelper(getActivity(), new ColorItemClickListener(this)));
        } else layoutColors.setVisibility(View.GONE);


        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_wallcat);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty_wallcat);

        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_wall_by_cat);
        recyclerView.setHasFixedSize(true);
        layoutManager.setSpanSizeLookup(new WallSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new WallEndlessScrollListener(this, layoutManager));
        recyclerView.addOnScrollListener(new WallScrollVisibilityListener(this));

        fab.setOnClickListener(new ScrollToTopClickListener(this));

        // Runs last because its offline branch uses progressBar, recyclerView and the adapter
        // immediately.
        loadWallpapers();

        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        (menu.findItem(R.id.menu_search)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_IF_ROOM |
                        MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        // The cast needs the menu resource to use the androidx SearchView as the action view.
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();

        searchView.setOnQueryTextListener(queryListener);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Loads the current page of this category for the stored orientation and current filter.
     * Online, the request runs on a background task and this method returns at once. Offline,
     * wallpapers is replaced with the saved set, which is shown and marked loaded right away.
     */
    final void loadWallpapers() {

        if (connection.isNetworkAvailable()) {

            WallpaperListTask task = new WallpaperListTask(new CategoryWallLoadCallback(this),
                    connection.getApiRequest("get_wallpaper", page, "", orientation, categoryId, "", "", "",
                            "", "", "", "", filter, ""));
            task.execute();
        } else {
            // offline: read the saved wallpapers of this category
            wallpapers = database.getWallpapers(categoryId, orientation, filter);
            setupAdapter();
            loaded = true;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the spinner and shows either the grid or the empty message. An empty wallpapers list
     * selects the message.
     */
    final void updateEmptyState() {
        progressBar.setVisibility(View.INVISIBLE);
        if (wallpapers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * While adapterCreated is false, builds the wallpaper adapter over the current wallpapers
     * list, wraps it in a scale-in animation, installs it and sets the empty state. Otherwise it
     * only tells the existing adapter its data changed. Updates only appear if they are made to
     * the list that adapter was built with.
     */
    public void setupAdapter() {

        if (!adapterCreated) {

            adapter = new LoadingWallAdapter(getActivity(), orientation, wallpapers, new TagPositionCallback(this));
            AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
            // Each position animates only the first time it binds, not on every scroll back. The
            // animation lasts 500 ms with a mild 0.5 overshoot.
            animationAdapter.setFirstOnly(true);
            animationAdapter.setDuration(500);
            animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
            recyclerView.setAdapter(animationAdapter);
            updateEmptyState();

        } else {

            adapter.notifyDataSetChanged();

        }
    }
}
