/*
 * Shows wallpaper categories in a three-column grid with a search box that filters them. When the
 * network is available, onCreateView starts a CategoryTask, and CategoryLoadCallback later appends
 * the result to categories and builds the adapter. Offline, the list comes straight from
 * FavoriteStore and the progress bar is hidden at once. Taps go from ClickHelper through
 * CategoryGridClickListener to ImageHelper, which was built with CategoriesItemClickListener.
 * Helper classes read the package-private fields directly, so onCreateView must set them before
 * any callback runs.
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

import app.adapter.FilterableCategoryAdapter;
import app.wallpaper.item.CategoryItem;
import app.wallpaper.task.CategoryTask;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;
import com.dorvaza.utils.ClickHelper;
import com.dorvaza.utils.PreferenceHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment {
    private FavoriteStore dataStore;
    private RecyclerView categoryList;
    CircularProgressBar progressBar;
    private PreferenceHelper prefs;
    ImageHelper network;
    ArrayList<CategoryItem> categories;
    SearchView searchView;
    private TextView emptyView;
    FilterableCategoryAdapter categoryAdapter;
    private SearchView.OnQueryTextListener searchListener = new CategorySearchListener(this);

    public CategoriesFragment() {
    }

    /**
     * Static bridge that lets other classes in this package reach the private lookup.
     */
    static int findCategoryIndex(CategoriesFragment fragment, String id) {
        return fragment.findCategoryIndex(id);
    }

    // falls back to 0 when no category has the given id
    private int findCategoryIndex(String id) {
        int index = 0;

        // Linear scan in list order where the first matching id wins, so duplicate ids give the
        // lowest index. Example: ids [a, b, b] with id b returns 1.
        for (int i = 0; i < this.categories.size(); ++i) {
            if (id.equals(this.categories.get(i).getId())) {
                index = i;
                break;
            }
        }

        return index;
    }

    final void updateEmptyState() {
        // The visibility codes are View constants, 0 being VISIBLE and 8 GONE, so exactly one of
        // the empty message and the grid takes the space.
        if (this.categories.size() == 0) {
            this.emptyView.setVisibility(0);
            this.categoryList.setVisibility(8);
        } else {
            this.categoryList.setVisibility(0);
            this.emptyView.setVisibility(8);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        CategoriesItemClickListener openCallback = new CategoriesItemClickListener(this);
        this.prefs = new PreferenceHelper(this.getActivity());
        this.dataStore = new FavoriteStore(this.getActivity());
        this.network = new ImageHelper(this.getActivity(), openCallback);
        // Starts empty so the network callback can addAll into it; the offline branch replaces it
        // with the stored list instead.
        this.categories = new ArrayList();
        this.progressBar = (CircularProgressBar) view.findViewById(R.id.pb_cat);
        this.emptyView = (TextView) view.findViewById(R.id.tv_empty_cat);
        this.categoryList = (RecyclerView) view.findViewById(R.id.rv_cat);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 3);
        this.categoryList.setLayoutManager(layoutManager);
        if (this.network.isNetworkAvailable()) {
            (new CategoryTask(this.getActivity(), new CategoryLoadCallback(this), this.network.getApiRequest("get_category", 0, "", this.prefs.getWallType(), "", "", "", "", "", "", "", "", "", ""))).execute(new String[0]);
        } else {
            this.categories = this.dataStore.getCategories();
            // When the store returns null, setupAdapter is skipped, so no adapter is attached and
            // the empty view is not updated.
            if (this.categories != null) {
                this.setupAdapter();
            }

            this.progressBar.setVisibility(8);
        }

        this.categoryList.addOnItemTouchListener(new ClickHelper(this.getActivity(), new CategoryGridClickListener(this)));
        this.setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // 9 is SHOW_AS_ACTION_IF_ROOM combined with SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW, so the
        // search view starts collapsed; CategorySearchListener uses isIconified to ignore text
        // while it is collapsed.
        menu.findItem(R.id.menu_search).setShowAsAction(9);
        this.searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        this.searchView.setOnQueryTextListener(this.searchListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void setupAdapter() {
        // Each call builds a fresh adapter over the current categories list and replaces whatever
        // adapter the grid had before.
        this.categoryAdapter = new FilterableCategoryAdapter(this.getActivity(), this.categories);
        AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(this.categoryAdapter);
        // The scale-in animation plays only the first time each position appears, lasts 500 ms and
        // overshoots slightly with tension 0.9.
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(0.9F));
        this.categoryList.setAdapter(animationAdapter);
        this.updateEmptyState();
    }
}
