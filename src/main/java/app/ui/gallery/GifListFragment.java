/*
 * Shows a paged grid of GIF wallpapers for one of three listings picked by the "pos" argument:
 * latest, most viewed or most rated. The first request waits until the page is both visible and
 * added. WallLoadCallback then appends each returned page, raises page and calls setupAdapter.
 * Without a network, the grid shows GIFs saved in FavoriteStore instead, and endReached is set.
 * onCreateView attaches two scroll listeners, the span lookup and the fab click.
 */
package app.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;

import app.adapter.WallAdapter;
import app.wallpaper.item.WallItem;
import app.wallpaper.task.GifTask;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import okhttp3.RequestBody;

import java.util.ArrayList;

public class GifListFragment extends Fragment {

    RecyclerView recyclerView;
    private RelativeLayout colorsLayout;
    ProgressBar progressBar;
    private TextView emptyView;
    WallAdapter adapter;

    ArrayList<WallItem> wallpapers;
    GridLayoutManager layoutManager;
    ImageHelper api;
    private FavoriteStore prefs;
    FloatingActionButton fab;

    /**
     * Set when a page comes back empty or when the offline list is used.
     */
    Boolean endReached = false;
    Boolean adapterReady = false;
    /**
     * Next page to request. It starts at 1, and WallLoadCallback adds 1 after each non-empty page.
     */
    int page = 1;
    private int category;
    /**
     * Together these make the first load run once, whichever of onCreateView and
     * setUserVisibleHint sees the page visible with its view ready.
     */
    private Boolean dataRequested = false, userVisible = false;

    public GifListFragment() {
    }

    static GifListFragment newInstance(int cat) {
        GifListFragment wallpaperFragment = new GifListFragment();
        Bundle args = new Bundle();
        args.putInt("pos", cat);
        wallpaperFragment.setArguments(args);
        return wallpaperFragment;
    }

    final void loadWallpapers() {
        if (api.isNetworkAvailable()) {
            RequestBody request = null;
            // Each category maps to an endpoint name that is sent with the page number; all other
            // request fields are empty. Any category other than 0, 1 or 2 leaves request null.
            if (category == 0) {
                request = api.getApiRequest("get_latest_gif", page,
                        "", "", "", "", "", "", "", "",
                        "", "", "", "");
            } else if (category == 1) {
                request = api.getApiRequest("get_gif_wallpaper_most_viewed", page,
                        "", "", "", "", "", "", "", "",
                        "", "", "", "");
            } else if (category == 2) {
                request = api.getApiRequest("get_gif_wallpaper_most_rated", page,
                        "", "", "", "", "", "", "", "",
                        "", "", "", "");
            }
            // WallLoadCallback handles the reply and updates this fragment's list, paging and
            // spinner.
            new GifTask(new WallLoadCallback(this), request).execute();
        } else {
            // Offline, the list is replaced by the saved GIFs rather than appended to.
            wallpapers = prefs.getGifs();
            setupAdapter();
            endReached = true;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    final void updateEmptyState() {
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

        // Arguments must have been set, as newInstance does. "pos" selects the listing used by
        // loadWallpapers.
        category = getArguments().getInt("pos");

        WallpaperItemClickListener itemClickListener = new WallpaperItemClickListener(this);
        prefs = new FavoriteStore(getActivity());
        api = new ImageHelper(getActivity(), itemClickListener);
        // The list must exist before any load, because both loadWallpapers and WallLoadCallback
        // write into it.
        wallpapers = new ArrayList<>();

        colorsLayout = view.findViewById(R.id.layout_colors);
        colorsLayout.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.pb_wall);
        emptyView = view.findViewById(R.id.tv_empty_wall);
        fab = view.findViewById(R.id.fab);

        recyclerView = view.findViewById(R.id.rv_wall);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        // GridSpanSizeLookup decides how many of the three columns each item spans.
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new GifEndlessScrollListener(this, layoutManager));
        recyclerView.addOnScrollListener(new GifScrollListener(this));
        fab.setOnClickListener(new GifScrollTopListener(this));

        // Covers a visible hint that arrived before the view was built. The load runs here if
        // nothing has been requested yet.
        if (userVisible && !dataRequested) {
            loadWallpapers();
            dataRequested = true;
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // The load starts only once: on a visible call with isAdded() true and nothing requested
            // before.
            if (isAdded() && !dataRequested) {
                loadWallpapers();
                dataRequested = true;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * While adapterReady is false, each call builds a new adapter over wallpapers, wrapped in
     * ScaleInAnimationAdapter with a 500 value and a 0.9 overshoot. Once it is true, only
     * adapter.notifyDataSetChanged() runs.
     */
    public void setupAdapter() {
        if (!adapterReady) {
            adapter = new WallAdapter(getActivity(), wallpapers, new WallPositionCallback(this));
            AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
            animationAdapter.setFirstOnly(true);
            animationAdapter.setDuration(500);
            animationAdapter.setInterpolator(new OvershootInterpolator(.9f));
            recyclerView.setAdapter(animationAdapter);
            updateEmptyState();
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
