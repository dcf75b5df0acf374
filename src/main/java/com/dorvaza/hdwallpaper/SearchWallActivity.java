/*
 * Shows wallpaper search results in a grid, fetched by a WallpaperListTask built from the global
 * AppConfig.searchText, the stored wall type and the optional color filter in colorIds. onCreate sets
 * up the grid, the banner and, when enabled, a horizontal color picker, then calls loadWallpapers.
 * The search box listener and the colors button both call loadWallpapers again after changing
 * AppConfig.searchText or colorIds. Results come back through a SearchWallCallback bound to this
 * activity, and setupAdapter then shows them. The wallpapers list is the single list read by the
 * adapter and by updateEmptyState, and SearchWallFilterListener clears it in place.
 */
package com.dorvaza.hdwallpaper;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ClickHelper;
import com.dorvaza.utils.ImageHelper;
import com.dorvaza.utils.PreferenceHelper;

import app.adapter.CategoryWallAdapter;
import app.adapter.ColorAdapter;
import app.wallpaper.listener.ItemClickCallback;
import app.wallpaper.item.ColorItem;
import app.wallpaper.item.PhotoItem;
import app.wallpaper.task.WallpaperListTask;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class SearchWallActivity extends AppCompatActivity {


    Toolbar toolbar;

    ProgressBar progressBar;
    TextView emptyView;
    /**
     * Besides the banner, this helper does the network check, builds request parameters and styles
     * the window, so it must exist before loadWallpapers runs.
     */
    ImageHelper adHelper;
    CategoryWallAdapter wallAdapter;
    RecyclerView colorRecycler, wallRecycler;
    RelativeLayout colorsLayout;
    ColorAdapter colorAdapter;
    ArrayList<ColorItem> colorList;
    ArrayList<PhotoItem> wallpapers;
    PreferenceHelper prefs;
    GridLayoutManager gridLayoutManager;
    ItemClickCallback listener;
    /**
     * colorIds is the color filter sent as a request parameter; it starts empty so the first load is
     * unfiltered, and SearchWallFilterListener later fills it from the color adapter's selected ids.
     */
    String wallType,colorIds = "";
    Button colorsButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Creates the adapter only on the first call and attaches it wrapped in an animation adapter;
     * later calls only signal a data change. Either way it ends with updateEmptyState. It needs
     * wallpapers and wallRecycler, so it is only valid once onCreate has found the views.
     */
    public void setupAdapter() {
        if (wallAdapter == null) {
            wallAdapter = new CategoryWallAdapter(SearchWallActivity.this, wallType, wallpapers, new SearchWallItemClickListener(this));
            // The grid holds this wrapper rather than wallAdapter itself, with a 500 value and an
            // overshoot curve of tension 0.9 applied to it.
            AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(wallAdapter);
            animationAdapter.setFirstOnly(true);
            animationAdapter.setDuration(500);
            animationAdapter.setInterpolator(new OvershootInterpolator(.9f));
            wallRecycler.setAdapter(animationAdapter);
        } else {
            wallAdapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    /**
     * Shows the empty text instead of the grid when the list is empty, so an offline start with no
     * data shows the message rather than a blank grid.
     */
    final void updateEmptyState(){
        if (wallpapers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            wallRecycler.setVisibility(View.GONE);
        } else {
            wallRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
    /**
     * Online, it requests "search_wallpaper" with spaces in the search text replaced, so "red car"
     * is sent as "red%20car"; no other characters are escaped. Offline, it shows whatever the list
     * already holds and hides the spinner.
     */
    final void loadWallpapers(){
        if (adHelper.isNetworkAvailable()) {
            new WallpaperListTask(new SearchWallCallback(this), adHelper.getApiRequest("search_wallpaper", 0, "", wallType,"", AppConfig.searchText.replace(" ", "%20"),"", "", "", "", "", "", colorIds, ""))
                    .execute();
        } else {
            setupAdapter();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Created at field initialisation, before onCreate, and attached to the search view only when
     * the options menu is built.
     */
    SearchView.OnQueryTextListener queryListener = new SearchWallQueryListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_by_cat);

        prefs = new PreferenceHelper(this);
        // The wall type is passed to the adapter and also decides the grid branch: the landscape
        // type takes a different setting from every other type.
        wallType = prefs.getWallType();
        gridLayoutManager = new GridLayoutManager(this, 3);
        if (wallType.equals(getString(R.string.landscape))) gridLayoutManager.setSpanCount(2);
        else gridLayoutManager.setSpanCount(3);
        listener = new SearchImageCallback(this);
        adHelper = new ImageHelper(SearchWallActivity.this, listener);
        adHelper.setTransparentStatusBar(getWindow());
        adHelper.setFullScreen(getWindow());
        toolbar = (Toolbar) findViewById(R.id.toolbar_wall_by_cat);
        toolbar.setTitle(AppConfig.searchText);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayout ll_ad_wallcat = (LinearLayout) findViewById(R.id.ll_ad_search);
        adHelper.showBannerAd(ll_ad_wallcat);
        // The list must exist before the color setup and loadWallpapers, because the offline path
        // reads its size straight away.
        wallpapers = new ArrayList<>();

        colorsLayout = (RelativeLayout) findViewById(R.id.layout_colors);
        // The color picker is shown only when colors are enabled and at least one is configured;
        // otherwise colorAdapter and colorsButton stay null and the panel is hidden.
        if (AppConfig.colorsEnabled && AppConfig.colorList.size() > 0){
            colorList = new ArrayList<>();
            colorRecycler = (RecyclerView) findViewById(R.id.rv_wall_colors);
            colorRecycler.setHasFixedSize(true);
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(SearchWallActivity.this, LinearLayoutManager.HORIZONTAL, false);
            colorRecycler.setLayoutManager(layoutManager);
            colorRecycler.setNestedScrollingEnabled(false);
            colorAdapter = new ColorAdapter(this, AppConfig.colorList);
            colorRecycler.setAdapter(colorAdapter);

            colorsButton = (Button) findViewById(R.id.button_colors_go);
            colorsButton.setOnClickListener(new SearchWallFilterListener(this));

            colorRecycler.addOnItemTouchListener(new ClickHelper(this, new SearchColorClickListener(this)));
        }else {
            colorsLayout.setVisibility(View.GONE);
        }
        // These views are looked up before loadWallpapers because its offline branch calls
        // setupAdapter at once, and that touches the grid, the empty text and the spinner.
        progressBar = (ProgressBar) findViewById(R.id.pb_wallcat);
        emptyView = (TextView) findViewById(R.id.tv_empty_wallcat);
        wallRecycler = (RecyclerView) findViewById(R.id.rv_wall_by_cat);
        wallRecycler.setHasFixedSize(true);
        wallRecycler.setLayoutManager(gridLayoutManager);
        loadWallpapers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The search item shows in the bar when there is room and collapses back into an icon.
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        ((SearchView) menu.findItem(R.id.menu_search).getActionView())
                .setOnQueryTextListener(queryListener);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow acts like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
