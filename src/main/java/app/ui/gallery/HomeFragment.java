/*
 * Builds and fills the home screen: a looping pager of popular wallpapers above horizontal rows of
 * recent, latest and popular wallpapers and categories, plus a button that switches the wallpaper
 * type. onCreateView settles the type that AppConfig allows, binds the views and calls loadData.
 * Online, loadData starts a network task whose HomeWallpaperListener fills the shared lists;
 * offline, it reads the same lists from the local FavoriteStore. Both paths call setupAdapters,
 * which wires each list to its adapter and shows or hides each section. The listener classes in
 * this package reach back into the package-visible fields.
 */
package app.ui.gallery;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.like.LikeButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ClickHelper;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;
import com.dorvaza.utils.PreferenceHelper;

import app.adapter.CategoryAdapter;
import app.adapter.HomeAdapter;
import app.wallpaper.item.CategoryItem;
import app.wallpaper.item.PhotoItem;
import app.wallpaper.task.WallpaperTask;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    FloatingActionButton wallTypeFab;
    HorizontalInfiniteCycleViewPager wallpaperPager;
    /**
     * Opened in onCreateView and closed in onDestroyView, so it is usable only while the view
     * exists.
     */
    FavoriteStore database;
    /**
     * Shared with the listener classes, which route taps through its handleItemClick.
     */
    ImageHelper appUtils;
    PreferenceHelper settings;
    ShowcaseView showcaseView;
    /**
     * Null until the first setupAdapters call creates it; later calls reuse it.
     */
    HomePagerAdapter pagerAdapter;
    /**
     * Online, HomeWallpaperListener clears and refills these lists in place; offline, loadData
     * replaces them with new lists from the database. popularList also feeds the pager.
     */
    ArrayList<PhotoItem> featuredList,
        recentList,
        latestList,
        popularList;
    ArrayList<CategoryItem> catList;
    LinearLayout mainLayout;
    CircularProgressBar progressBar;

    private RecyclerView recentRecycler,
        latestRecycler,
        popularRecycler,
        catRecycler;
    private HomeAdapter recentAdapter,
        latestAdapter,
        popularAdapter;
    private CategoryAdapter catAdapter;
    private SearchView.OnQueryTextListener searchListener = new HomeSearchListener(this);
    private LinearLayout recentLayout,
        latestLayout,
        popularLayout,
        catLayout;
    private Button recentAllButton,
        latestAllButton,
        popularAllButton,
        catAllButton;
    private View recentView, latestView, popularView;
    /**
     * True when only one wallpaper type is enabled; then the type button is hidden and no showcase
     * hint is scheduled.
     */
    private Boolean hasFixedType = false;

    /**
     * Resizes the pager and the three side views for the current wallpaper type. Portrait and
     * landscape take a fraction of the screen height, and square takes the screen width less 200
     * pixels. Any other value gets the portrait sizes. Side view heights are given in dp and
     * converted to pixels for the current display.
     */
    final void updateLayoutSizes() {

        int viewHeight;
        double pagerHeight;
        LinearLayout.LayoutParams layoutParams;

        Resources res = getResources();

        if (this.settings.getWallType().equals(getString(R.string.portrait))) {
            pagerHeight = 0.55;
            // For example, 230 dp on a display with density 2.0 gives 460 pixels, and a portrait
            // pager on a 2000-pixel-high screen is 0.55 × 2000 = 1100 pixels.
            viewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, res.getDisplayMetrics());
            layoutParams = new LinearLayout.LayoutParams(-1, (int) (this.appUtils.getScreenHeight() * pagerHeight));
        } else if (this.settings.getWallType().equals(getString(R.string.landscape))) {
            pagerHeight = 0.3;
            viewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, res.getDisplayMetrics());
            layoutParams = new LinearLayout.LayoutParams(-1, (int) (this.appUtils.getScreenHeight() * pagerHeight));
        } else if (this.settings.getWallType().equals(getString(R.string.square))) {
            // A 1080-pixel-wide screen gives an 880-pixel-high pager; pagerHeight is not used in
            // this branch.
            layoutParams = new LinearLayout.LayoutParams(-1, this.appUtils.getScreenWidth() - 200);
            viewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, res.getDisplayMetrics());
        } else {
            pagerHeight = 0.55;
            viewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, res.getDisplayMetrics());
            layoutParams = new LinearLayout.LayoutParams(-1, (int) (this.appUtils.getScreenHeight() * pagerHeight));
        }

        // These margins are raw pixels, not dp.
        layoutParams.setMargins(0, 50, 0, 50);
        this.wallpaperPager.setLayoutParams(layoutParams);

        // The side views are 90 pixels wide, and one params object is set on all three, so they
        // get the same size and alignment.
        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(90, viewHeight);
        viewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        viewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        this.popularView.setLayoutParams(viewLayoutParams);
        this.latestView.setLayoutParams(viewLayoutParams);
        this.recentView.setLayoutParams(viewLayoutParams);

    }

    /**
     * Fills the home lists and then calls setupAdapters, either directly or through the task's
     * callback.
     */
    final void loadData() {
        if (this.appUtils.isNetworkAvailable()) {
            new WallpaperTask(getActivity(), new HomeWallpaperListener(this),
                    this.appUtils.getApiRequest("get_home", 0, "", this.settings.getWallType(), "", "", "", "", "", "", "", "", "", "")
            ).execute();
        } else {
            // Offline, each list is replaced by a database query for the current wallpaper type,
            // and setupAdapters runs at once because nothing is pending.
            this.recentList = this.database.getRecentWallpapers(this.settings.getWallType(), "", "10");
            this.featuredList = this.database.getWallpapers("featured", "", this.settings.getWallType(), "");
            this.latestList = this.database.getWallpapers("latest", "", this.settings.getWallType(), "");
            // The popular list reuses the "latest" query with "views" as its second argument.
            this.popularList = this.database.getWallpapers("latest", "views", this.settings.getWallType(), "");
            this.catList = this.database.getCategories();
            setupAdapters();
        }
    }

    /**
     * Any exception from the showcase hint is caught and logged here instead of reaching the caller.
     */
    final void hideShowcase() {
        try {
            if (this.showcaseView != null && this.showcaseView.isShowing()) {
                this.showcaseView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates new adapters over the current lists on each call, so it can run again after a
     * reload. Each row's adapter is wrapped in a slide-in animation.
     */
    final void setupAdapters() {

        AnimationAdapter animationAdapter;

        this.recentAdapter = new HomeAdapter(getActivity(), this.settings.getWallType(), this.recentList, new RecentPositionListener(this));
        animationAdapter = new SlideInRightAnimationAdapter(this.recentAdapter);
        // setFirstOnly(true) animates items only the first time they appear, not every time they
        // scroll back into view.
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(0.9F));
        this.recentRecycler.setAdapter(animationAdapter);

        this.latestAdapter = new HomeAdapter(getActivity(), this.settings.getWallType(), this.latestList, new LatestPositionListener(this));
        animationAdapter = new SlideInRightAnimationAdapter(this.latestAdapter);
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(0.9F));
        this.latestRecycler.setAdapter(animationAdapter);

        this.popularAdapter = new HomeAdapter(getActivity(), this.settings.getWallType(), this.popularList, new PopularPositionListener(this));
        animationAdapter = new SlideInRightAnimationAdapter(this.popularAdapter);
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(0.9F));
        this.popularRecycler.setAdapter(animationAdapter);

        this.catAdapter = new CategoryAdapter(getActivity(), this.catList);
        animationAdapter = new SlideInRightAnimationAdapter(this.catAdapter);
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(0.9F));
        this.catRecycler.setAdapter(animationAdapter);

        // The pager adapter reads popularList directly, so it is created only once. A reload
        // notifies it and jumps back to the first page instead.
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new HomePagerAdapter();
            this.wallpaperPager.setAdapter(this.pagerAdapter);
        } else {
            // Because getItemPosition returns POSITION_NONE, this makes the pager rebuild every
            // page from the new list.
            this.pagerAdapter.notifyDataSetChanged();
            this.wallpaperPager.setCurrentItem(0);
        }

        updateVisibility();

        // The hint is posted 2 seconds later, and only when the type button is visible.
        if (!this.hasFixedType) {
            Handler handler = new Handler();
            handler.postDelayed(new ShowcaseRunnable(this), 2000L);
        }

    }

    /**
     * Hides the progress bar, shows the content, and hides any section with nothing to show.
     */
    private void updateVisibility() {

        this.mainLayout.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);

        // The recent row needs at least 2 items; with 1 it stays hidden.
        if (this.recentList.size() < 2) {
            this.recentLayout.setVisibility(View.GONE);
        } else {
            this.recentLayout.setVisibility(View.VISIBLE);
        }

        if (this.latestList.size() == 0) {
            this.latestLayout.setVisibility(View.GONE);
        } else {
            this.latestLayout.setVisibility(View.VISIBLE);
        }

        if (this.popularList.size() == 0) {
            this.popularLayout.setVisibility(View.GONE);
        } else {
            this.popularLayout.setVisibility(View.VISIBLE);
        }

        if (this.catList.size() == 0) {
            this.catLayout.setVisibility(View.GONE);
        } else {
            this.catLayout.setVisibility(View.VISIBLE);
        }

        // The pager follows popularList because that list is its data.
        if (this.popularList.size() == 0) {
            this.wallpaperPager.setVisibility(View.GONE);
        } else {
            this.wallpaperPager.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Matches the stored type against fixed English strings; any other value, including an empty
     * type, leaves the current icon as it is.
     */
    final void updateFabIcon() {
        switch (this.settings.getWallType()) {
            case "Portrait":
                this.wallTypeFab.setImageDrawable(getResources().getDrawable(R.drawable.portrait));
                break;
            case "Landscape":
                this.wallTypeFab.setImageDrawable(getResources().getDrawable(R.drawable.landscape));
                break;
            case "Square":
                this.wallTypeFab.setImageDrawable(getResources().getDrawable(R.drawable.square));
                break;
        }
    }

    /**
     * Views must be bound before loadData runs. The offline path calls setupAdapters at once, and
     * the online task's onStart uses mainLayout and progressBar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        boolean isFixedRotation = false;
        String fixedRotationMode = "Landscape";

        // A new store is opened for each view; onDestroyView closes it.
        this.database = new FavoriteStore(getActivity());
        this.database.init();
        this.settings = new PreferenceHelper(getActivity());
        this.appUtils = new ImageHelper(getActivity(), new HomeItemClickListener(this));
        this.featuredList = new ArrayList<>();
        this.recentList = new ArrayList<>();
        this.latestList = new ArrayList<>();
        this.popularList = new ArrayList<>();
        this.catList = new ArrayList<>();
        this.wallTypeFab = rootView.findViewById(R.id.fab_wallType);

        // The three clauses reduce to portrait plus at least one other type. For example, portrait
        // and square together take this branch, while landscape alone falls to the last branch.
        if (AppConfig.portraitEnabled && AppConfig.landscapeEnabled && AppConfig.squareEnabled
                || AppConfig.portraitEnabled && AppConfig.landscapeEnabled || AppConfig.portraitEnabled && AppConfig.squareEnabled) {

            // portrait plus another type: keep the saved type
            isFixedRotation = false;
            fixedRotationMode = this.settings.getWallType();

        } else if (AppConfig.squareEnabled && AppConfig.landscapeEnabled) {

            // landscape and square only: a saved portrait type falls back to landscape
            isFixedRotation = false;

            // With the default "Landscape" set above, a saved "Portrait" becomes "Landscape"; a
            // saved "Square" or "Landscape" is kept.
            if (!this.settings.getWallType().equals("Portrait")) {
                fixedRotationMode = this.settings.getWallType();
            }

        } else {

            // a single type: use it and hide the toggle
            isFixedRotation = true;

            if (AppConfig.portraitEnabled) {
                fixedRotationMode = "Portrait";
            } else if (AppConfig.landscapeEnabled) {
                fixedRotationMode = "Landscape";
            } else if (AppConfig.squareEnabled) {
                fixedRotationMode = "Square";
            } else {
                // With no type enabled an empty type is saved; updateLayoutSizes gives it the
                // portrait sizes and updateFabIcon leaves the icon unchanged.
                fixedRotationMode = "";
            }

            this.wallTypeFab.setVisibility(View.GONE);

        }

        this.hasFixedType = isFixedRotation;
        // Saved before updateFabIcon and loadData so that both the icon and the request use the
        // settled type.
        this.settings.setWallType(fixedRotationMode);
        updateFabIcon();
        this.wallTypeFab.setOnClickListener(new ToggleOrientationListener(this));

        this.recentLayout = rootView.findViewById(R.id.ll_recent);
        this.latestLayout = rootView.findViewById(R.id.ll_latest);
        this.popularLayout = rootView.findViewById(R.id.ll_popular);
        this.catLayout = rootView.findViewById(R.id.ll_cat);

        this.catAllButton = rootView.findViewById(R.id.button_cat_all);
        this.recentAllButton = rootView.findViewById(R.id.button_recent_all);
        this.latestAllButton = rootView.findViewById(R.id.button_latest_all);
        this.popularAllButton = rootView.findViewById(R.id.button_popular_all);

        this.recentView = rootView.findViewById(R.id.view_recent);
        this.latestView = rootView.findViewById(R.id.view_latest);
        this.popularView = rootView.findViewById(R.id.view_popular);

        LinearLayout adView = rootView.findViewById(R.id.ll_adView1);
        this.appUtils.showBannerAd(adView);

        this.recentRecycler = rootView.findViewById(R.id.rv_home_recent);
        // Each row is a horizontal list whose own size does not depend on its content.
        this.recentRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.recentRecycler.setLayoutManager(layoutManager);

        this.latestRecycler = rootView.findViewById(R.id.rv_home_latest);
        this.latestRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.latestRecycler.setLayoutManager(layoutManager);

        this.popularRecycler = rootView.findViewById(R.id.rv_home_popular);
        this.popularRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.popularRecycler.setLayoutManager(layoutManager);

        this.catRecycler = rootView.findViewById(R.id.rv_home_cat);
        this.catRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.catRecycler.setLayoutManager(layoutManager);

        this.mainLayout = rootView.findViewById(R.id.ll_main_home);
        this.progressBar = rootView.findViewById(R.id.pb_home);

        AppConfig.homeFlag = false;

        this.recentAllButton.setOnClickListener(new RecentClickListener(this));
        this.latestAllButton.setOnClickListener(new LatestClickListener(this));
        this.popularAllButton.setOnClickListener(new PopularClickListener(this));
        this.catAllButton.setOnClickListener(new CategoriesClickListener(this));

        // Category taps go through a touch listener on the row, not through the adapter, and pass
        // the row position on.
        this.catRecycler.addOnItemTouchListener(new ClickHelper(getActivity(), new HomeCategoryClickListener(this)));

        this.wallpaperPager = rootView.findViewById(R.id.infinitViewPager);
        this.wallpaperPager.setInterpolator(new OvershootInterpolator());

        // Initial pager size is 0.6 of the screen height with 50-pixel side margins;
        // updateLayoutSizes sets other values when it runs.
        LinearLayout.LayoutParams pagerLayout = new LinearLayout.LayoutParams(-1, (int) (this.appUtils.getScreenHeight() * 0.6));
        pagerLayout.setMargins(50, 0, 50, 0);
        this.wallpaperPager.setLayoutParams(pagerLayout);

        loadData();
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // onCreateView opens a new database connection each time, so each view closes its own.
        this.database.close();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clears items already in the menu, so only this fragment's search item remains.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem itemSearch = menu.findItem(R.id.menu_search);
        // The search field collapses into an icon and appears in the bar when there is room.
        itemSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        SearchView searchView = (SearchView) menu
                .findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(this.searchListener);

        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Pager adapter over popularList. Each page shows the wallpaper image, its category name and a
     * like button bound to the favourites store, and tapping the page opens the wallpaper.
     */
    class HomePagerAdapter extends PagerAdapter {

        /**
         * Exposed so HomeLikeListener and HomePopularPagerClickListener can reach the fragment.
         */
        final HomeFragment home = HomeFragment.this;
        /**
         * Taken when the adapter is built, which setupAdapters does only after the view exists.
         */
        private LayoutInflater inflater = HomeFragment.this.getLayoutInflater();

        private HomePagerAdapter() {
        }

        @Override
        public int getCount() {
            // Zero after onStart clears the list, so no pages show while loading.
            return HomeFragment.this.popularList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key and the view are the same
            // object.
            return view.equals(object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild every page
            // instead of keeping stale ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = this.inflater.inflate(R.layout.layout_viewpager_home, container, false);
            RoundedImageView imageView = view.findViewById(R.id.iv_vp_home);
            TextView textView = view.findViewById(R.id.tv_pager_cat);
            RelativeLayout layout = view.findViewById(R.id.rl);
            LikeButton likeButton = view.findViewById(R.id.button_pager_fav);

            // The like state is read from the database each time a page is built, so it reflects
            // changes made on other screens.
            boolean isLiked = HomeFragment.this.database.isFavorite(HomeFragment.this.popularList.get(position).getId());
            likeButton.setLiked(isLiked);
            // The listener keeps this position, and the page layout to anchor its message.
            likeButton.setOnLikeListener(new HomeLikeListener(this, position, layout));

            textView.setText(HomeFragment.this.popularList.get(position).getCategoryName());

            // Loaded through Picasso with a placeholder until the image arrives; the URL comes
            // from appUtils with the home string as its second argument.
            RequestCreator requestCreator = Picasso.get().load(HomeFragment.this.appUtils.getImageUrl(HomeFragment.this.popularList.get(position).getImage(), HomeFragment.this.getString(R.string.home)));
            requestCreator.placeholder(R.drawable.placeholder_wall);
            requestCreator.into(imageView);

            layout.setOnClickListener(new HomePopularPagerClickListener(this));

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view added in instantiateItem.
            container.removeView((View) object);
        }
    }


}
