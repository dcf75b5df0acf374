/*
 * Shows one wallpaper tab in a grid, chosen by the pos argument. Tabs 0 to 2 fetch latest, most
 * viewed or most rated pages from the server, and tab 3 reads recent wallpapers from
 * FavoriteStore. loadWallpapers either starts a WallpaperListTask, whose WallpaperLoadCallback
 * appends and saves the page, raises pageNumber and calls setupAdapter, or fills the list from the
 * store at once and sets allLoaded. WallpaperEndlessScrollListener posts further loads while
 * allLoaded is false. Helper classes read and write the package-private fields directly.
 */
package app.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorAdapter;
import app.adapter.LoadingWallAdapter;
import app.wallpaper.item.PhotoItem;
import app.wallpaper.task.WallpaperListTask;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;
import com.dorvaza.utils.ClickHelper;
import com.dorvaza.utils.PreferenceHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import okhttp3.RequestBody;

import java.util.ArrayList;

public class WallpaperFragment extends Fragment {
    /**
     * pageNumber is the next page to request; it starts at 1 and WallpaperLoadCallback raises it
     * only after a non-empty page. initialPosition picks the tab and stays 0 without arguments.
     */
    int pageNumber = 1, initialPosition;
    /**
     * Once allLoaded is set, no further page loads happen; an empty server page sets it, and so
     * does every store-backed load.
     */
    Boolean allLoaded = false, adapterCreated = false;
    RecyclerView wallpaperList;
    LoadingWallAdapter wallpaperAdapter;
    ArrayList<PhotoItem> wallpapers;
    CircularProgressBar progressBar;
    /**
     * colorIds starts empty and goes into every request and store query; wallType is read from
     * preferences in onCreateView.
     */
    String colorIds = "", wallType;
    GridLayoutManager gridLayoutManager;
    ImageHelper network;
    FavoriteStore dataStore;
    SearchView.OnQueryTextListener searchListener = new WallSearchListener(this);
    FloatingActionButton scrollTopFab;
    private RecyclerView colorsList;
    ColorAdapter colorAdapter;
    private Button colorsButton;
    private TextView emptyView;
    private RelativeLayout colorsLayout;
    private PreferenceHelper prefs;

    public WallpaperFragment() {
    }

    final void loadWallpapers() {
        // Tab 3 reads from the store whatever the network state, then falls through to
        // setupAdapter below.
        if (this.initialPosition == 3) {
            this.wallpapers.addAll(this.dataStore.getRecentWallpapers(this.prefs.getWallType(), this.colorIds, "30"));
        } else {
            RequestBody request;
            // On the online path the request is built for the current pageNumber and colorIds, and
            // the method returns early. allLoaded stays false so scrolling can ask for more, and
            // WallpaperLoadCallback builds or refreshes the adapter.
            if (this.network.isNetworkAvailable()) {
                request = null;
                if (this.initialPosition == 0) {
                    request = this.network.getApiRequest("get_latest", this.pageNumber, "", this.wallType, "", "", "", "", "", "", "", "", this.colorIds, "");
                } else if (this.initialPosition == 1) {
                    request = this.network.getApiRequest("get_wallpaper_most_viewed", this.pageNumber, "", this.wallType, "", "", "", "", "", "", "", "", this.colorIds, "");
                } else if (this.initialPosition == 2) {
                    request = this.network.getApiRequest("get_wallpaper_most_rated", this.pageNumber, "", this.wallType, "", "", "", "", "", "", "", "", this.colorIds, "");
                }

                (new WallpaperListTask(new WallpaperLoadCallback(this), request)).execute(new String[0]);
                return;
            }

            // On the offline path the store result replaces the list object itself, so this has to
            // happen before setupAdapter hands wallpapers to a new adapter. The tabs differ only
            // by sort key: empty, views or rate.
            if (this.initialPosition == 0) {
                this.wallpapers = this.dataStore.getWallpapers("latest", "", this.wallType, this.colorIds);
            } else if (this.initialPosition == 1) {
                this.wallpapers = this.dataStore.getWallpapers("latest", "views", this.wallType, this.colorIds);
            } else if (this.initialPosition == 2) {
                this.wallpapers = this.dataStore.getWallpapers("latest", "rate", this.wallType, this.colorIds);
            }
        }

        // Reached only by store-backed loads. Setting allLoaded makes the endless scroll listener
        // hide progress instead of loading more, and 4 is View.INVISIBLE.
        this.setupAdapter();
        this.allLoaded = true;
        this.progressBar.setVisibility(4);
    }

    final void updateEmptyState() {
        // Hides the progress bar first (4 is INVISIBLE), then shows either the empty message or
        // the grid, 0 being VISIBLE and 8 GONE.
        this.progressBar.setVisibility(4);
        if (this.wallpapers.size() == 0) {
            this.emptyView.setVisibility(0);
            this.wallpaperList.setVisibility(8);
        } else {
            this.wallpaperList.setVisibility(0);
            this.emptyView.setVisibility(8);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        this.prefs = new PreferenceHelper(this.getActivity());
        // The stored wallpaper type selects the column count and is also sent as the request's
        // wall type.
        this.wallType = this.prefs.getWallType();
        this.gridLayoutManager = new GridLayoutManager(this.getActivity(), 3);
        // Landscape wallpapers get 2 columns and any other type gets 3; this overrides the 3 the
        // manager was created with.
        if (this.wallType.equals(this.getString(R.string.landscape))) {
            this.gridLayoutManager.setSpanCount(2);
        } else {
            this.gridLayoutManager.setSpanCount(3);
        }

        if (this.getArguments() != null) {
            // Read before loading, because loadWallpapers branches on it.
            this.initialPosition = this.getArguments().getInt("pos");
        }

        WallpaperOpenListener openCallback = new WallpaperOpenListener(this);
        this.dataStore = new FavoriteStore(this.getActivity());
        this.network = new ImageHelper(this.getActivity(), openCallback);
        this.wallpapers = new ArrayList();
        this.scrollTopFab = (FloatingActionButton) view.findViewById(R.id.fab);
        this.progressBar = (CircularProgressBar) view.findViewById(R.id.pb_wall);
        this.emptyView = (TextView) view.findViewById(R.id.tv_empty_wall);
        this.colorsLayout = (RelativeLayout) view.findViewById(R.id.layout_colors);
        // The color strip is set up only when colors are enabled and the shared
        // AppConfig.colorList has entries; otherwise the whole strip is hidden.
        if (AppConfig.colorsEnabled && AppConfig.colorList.size() > 0) {
            this.colorsButton = (Button) view.findViewById(R.id.button_colors_go);
            this.colorsList = (RecyclerView) view.findViewById(R.id.rv_wall_colors);
            this.colorsList.setHasFixedSize(true);
            // 0 is LinearLayoutManager.HORIZONTAL, giving a single non-reversed row of colors.
            LinearLayoutManager colorsLayoutManager = new LinearLayoutManager(this.getActivity(), 0, false);
            this.colorsList.setLayoutManager(colorsLayoutManager);
            this.colorsList.setNestedScrollingEnabled(false);
            this.colorAdapter = new ColorAdapter(this.getActivity(), AppConfig.colorList);
            this.colorsList.setAdapter(this.colorAdapter);
            this.colorsButton.setOnClickListener(new WallpaperRefreshListener(this));
            this.colorsList.addOnItemTouchListener(new ClickHelper(this.getActivity(), new ColorSelectListener(this)));
        } else {
            this.colorsLayout.setVisibility(8);
        }

        this.wallpaperList = (RecyclerView) view.findViewById(R.id.rv_wall);
        this.wallpaperList.setHasFixedSize(true);
        this.gridLayoutManager.setSpanSizeLookup(new WallpaperSpanSizeLookup(this));
        this.wallpaperList.setLayoutManager(this.gridLayoutManager);
        this.wallpaperList.setNestedScrollingEnabled(false);
        // Two scroll listeners run on every scroll: one pages in more data, the other toggles the
        // scroll-to-top button.
        this.wallpaperList.addOnScrollListener(new WallpaperEndlessScrollListener(this, this.gridLayoutManager));
        this.wallpaperList.addOnScrollListener(new FabVisibilityScrollListener(this));
        this.scrollTopFab.setOnClickListener(new WallpaperGridScrollTopListener(this));
        // Called last, because the store path builds the adapter synchronously and touches
        // progressBar, emptyView and wallpaperList, which must already exist.
        this.loadWallpapers();
        this.setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // 9 is SHOW_AS_ACTION_IF_ROOM with SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW; the search view
        // stays local because WallSearchListener never reads it.
        menu.findItem(R.id.menu_search).setShowAsAction(9);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(this.searchListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Called by loadWallpapers for store loads and by WallpaperLoadCallback after each non-empty
     * page.
     */
    public void setupAdapter() {
        // Once the adapter is created it is kept and only refreshed.
        if (!this.adapterCreated) {
            // This branch wraps a new adapter in a scale-in animation that plays once per
            // position, lasts 500 ms and uses overshoot tension 0.9, then sets the empty state.
            this.wallpaperAdapter = new LoadingWallAdapter(this.getActivity(), this.wallType, this.wallpapers, new WallpaperItemListener(this));
            AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(this.wallpaperAdapter);
            animationAdapter.setFirstOnly(true);
            animationAdapter.setDuration(500);
            animationAdapter.setInterpolator(new OvershootInterpolator(0.9F));
            this.wallpaperList.setAdapter(animationAdapter);
            this.updateEmptyState();
        } else {
            this.wallpaperAdapter.notifyDataSetChanged();
        }

    }
}
