/*
 * Shows the GIFs kept in FavoriteStore in a three-column grid with search, loading them
 * synchronously in onCreateView with no network request. A tap goes from SearchWallAdapter to
 * WallpaperPositionListener and then to ImageHelper, which was built with
 * FavouriteGifOpenListener. That listener maps the tap back to an index in gifs and opens the
 * detail screen. Search text reaches the adapter's filter through FavouriteGifSearchListener,
 * which onCreateOptionsMenu attaches.
 */
package app.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SearchWallAdapter;
import app.wallpaper.item.WallItem;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import java.util.ArrayList;

public class GifsFragment extends Fragment {
    RecyclerView gifList;
    ArrayList<WallItem> gifs;
    FloatingActionButton scrollTopFab;
    GridLayoutManager gridLayoutManager;
    ImageHelper network;
    SearchWallAdapter gifAdapter;
    SearchView searchView;
    private FavoriteStore dataStore;
    private TextView emptyView;
    private SearchView.OnQueryTextListener searchListener = new FavouriteGifSearchListener(this);

    public GifsFragment() {
    }

    /**
     * Static bridge so FavouriteGifOpenListener can reach the private lookup.
     */
    static int findGifIndex(GifsFragment fragment, String id) {
        return fragment.findGifIndex(id);
    }

    // falls back to 0 when no GIF has the given id
    private int findGifIndex(String id) {
        int index = 0;

        // The first match by id wins. Example: ids [x, y, z] with id z gives 2, while an unknown
        // id gives 0, the same as a match on the first item.
        for (int i = 0; i < this.gifs.size(); ++i) {
            if (id.equals(this.gifs.get(i).getId())) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Creates the fragment with the given position stored in its arguments under the key pos.
     */
    static GifsFragment newInstance(int position) {
        GifsFragment fragment = new GifsFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateEmptyState() {
        // 0 is View.VISIBLE and 8 is View.GONE, so only one of the empty message and the grid is
        // shown.
        if (this.gifs.size() == 0) {
            this.emptyView.setVisibility(0);
            this.gifList.setVisibility(8);
        } else {
            this.gifList.setVisibility(0);
            this.emptyView.setVisibility(8);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        FavouriteGifOpenListener clickListener = new FavouriteGifOpenListener(this);
        this.dataStore = new FavoriteStore(this.getActivity());
        this.network = new ImageHelper(this.getActivity(), clickListener);
        this.gifs = new ArrayList();
        this.gifs.addAll(this.dataStore.getGifs());
        // The layout is shared with WallpaperFragment; its color strip and progress bar are hidden
        // here because the data is already loaded from the store.
        view.findViewById(R.id.layout_colors).setVisibility(8);
        view.findViewById(R.id.pb_wall).setVisibility(8);
        this.emptyView = (TextView) view.findViewById(R.id.tv_empty_wall);
        this.scrollTopFab = (FloatingActionButton) view.findViewById(R.id.fab);
        this.gifList = (RecyclerView) view.findViewById(R.id.rv_wall);
        this.gifList.setHasFixedSize(true);
        this.gridLayoutManager = new GridLayoutManager(this.getActivity(), 3);
        this.gifList.setLayoutManager(this.gridLayoutManager);
        // Adapter taps go to WallpaperPositionListener, which forwards them to
        // network.handleItemClick.
        this.gifAdapter = new SearchWallAdapter(this.getActivity(), this.gifs, new WallpaperPositionListener(this));
        AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(this.gifAdapter);
        // The scale-in animation plays once per position, lasts 500 ms and uses overshoot tension
        // 0.9.
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(0.9F));
        this.gifList.setAdapter(animationAdapter);
        // Runs after setAdapter so the visibility reflects the list just loaded from the store.
        this.updateEmptyState();
        this.gifList.addOnScrollListener(new GifFabScrollListener(this));
        this.scrollTopFab.setOnClickListener(new FavouriteGifScrollTopListener(this));
        this.setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // 9 combines SHOW_AS_ACTION_IF_ROOM and SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW, so the search
        // item starts collapsed and FavouriteGifSearchListener ignores text until it is expanded.
        menu.findItem(R.id.menu_search).setShowAsAction(9);
        this.searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // Kept in a field because FavouriteGifSearchListener reads its iconified state.
        this.searchView.setOnQueryTextListener(this.searchListener);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
