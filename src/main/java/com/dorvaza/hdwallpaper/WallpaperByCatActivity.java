/*
 * loadWallpapers either starts a WallpaperListTask, whose result goes to WallpaperByCatCallback,
 * or reads the FavoriteStore directly. In the offline case it then calls setupAdapter, which
 * builds the animated grid for a fresh load and only refreshes it when a further page is added.
 * The fields are package-visible state shared with the callback and the listener classes. This
 * class itself only reads page, filter and reloadPending, sets isOver offline, and routes the back
 * action by the "from" extra.
 */
package com.dorvaza.hdwallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ClickHelper;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;
import com.dorvaza.utils.PreferenceHelper;

import app.adapter.ColorAdapter;
import app.adapter.LoadingWallAdapter;
import app.wallpaper.item.PhotoItem;
import app.wallpaper.task.WallpaperListTask;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import java.util.ArrayList;

/**
 * One category's wallpapers as a screen of its own, opened from a notification with the extras
 * "cid", "cname" and "from" = "noti". Like WallByCategoryFragment it loads "get_wallpaper" page
 * by page (WallpaperByCatScrollListener), or the stored category when offline, narrowed by the
 * chosen colours.
 */
public class WallpaperByCatActivity extends AppCompatActivity {
    Toolbar toolbar;
    GridLayoutManager gridLayoutManager;
    RecyclerView recyclerView;
    LoadingWallAdapter adapter;
    ArrayList<PhotoItem> wallpapers;
    FavoriteStore database;
    ProgressBar progressBar;
    TextView emptyView;
    ColorAdapter colorAdapter;
    ImageHelper utils;
    /**
     * orientation is the saved wall type and goes into every request and store query. filter is
     * passed the same way, to both the request and the offline store lookup.
     */
    String categoryId, categoryName, orientation, from, filter = "";
    /**
     * isOver: an empty page came back (or the list came from the store), so no page is asked
     * for any more. reloadPending: the next load adds a page to the existing adapter.
     */
    boolean isOver = false, reloadPending = false;
    /**
     * Sent as the page number of "get_wallpaper"; it starts at 1 and is not changed in this class.
     */
    int page = 1;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_by_cat);

        categoryId = getIntent().getStringExtra("cid");
        categoryName = getIntent().getStringExtra("cname");
        from = getIntent().getStringExtra("from");

        orientation = new PreferenceHelper(this).getWallType();
        gridLayoutManager = new GridLayoutManager(this, 3);
        // Landscape gets 2 columns and anything else 3, so the 3 given to the constructor is
        // always overwritten here.
        if (orientation.equals(getString(R.string.landscape))) gridLayoutManager.setSpanCount(2);
        else gridLayoutManager.setSpanCount(3);

        database = new FavoriteStore(this);
        // The store is set up before loadWallpapers, which may read from it when offline.
        database.init();
        utils = new ImageHelper(this);
        utils.setTransparentStatusBar(getWindow());
        utils.setFullScreen(getWindow());
        toolbar = findViewById(R.id.toolbar_wall_by_cat);
        toolbar.setTitle(categoryName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayout adLayout = findViewById(R.id.ll_ad_search);
        utils.showBannerAd(adLayout);

        wallpapers = new ArrayList<>();
        RelativeLayout colorsLayout = findViewById(R.id.layout_colors);
        // The colour row appears only when colours are enabled and there are some.
        if (AppConfig.colorsEnabled && AppConfig.colorList.size() > 0) {
            RecyclerView colorRecycler = findViewById(R.id.rv_wall_colors);
            colorRecycler.setHasFixedSize(true);
            colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            colorRecycler.setNestedScrollingEnabled(false);
            // colorAdapter is created only in this branch, so it stays null when the colour row is
            // hidden. The go button for WallpaperByCatFilterListener is wired only here as well.
            colorAdapter = new ColorAdapter(this, AppConfig.colorList);
            colorRecycler.setAdapter(colorAdapter);
            colorRecycler.addOnItemTouchListener(new ClickHelper(this, new WallpaperColorClickListener(this)));
            Button colorsButton = findViewById(R.id.button_colors_go);
            colorsButton.setOnClickListener(new WallpaperByCatFilterListener(this));
        } else {
            colorsLayout.setVisibility(View.GONE);
        }

        progressBar = findViewById(R.id.pb_wallcat);
        emptyView = findViewById(R.id.tv_empty_wallcat);
        recyclerView = findViewById(R.id.rv_wall_by_cat);
        recyclerView.setHasFixedSize(true);
        // The span lookup is set before the manager is attached to the grid, so it applies from
        // the first layout.
        gridLayoutManager.setSpanSizeLookup(new WallSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new WallpaperByCatScrollListener(this, gridLayoutManager));
        // The first load runs last, after every view and field it uses has been set.
        loadWallpapers();
    }

    final void loadWallpapers() {
        if (utils.isNetworkAvailable()) {
            // Online, the request carries page, orientation, categoryId and filter, and the reply
            // goes to WallpaperByCatCallback rather than back to this method.
            new WallpaperListTask(new WallpaperByCatCallback(this),
                    utils.getApiRequest("get_wallpaper", page, "", orientation, categoryId, "", "", "",
                            "", "", "", "", filter, "")).execute();
        } else {
            // offline: the stored wallpapers of this category
            wallpapers = database.getWallpapers(categoryId, orientation, filter);
            setupAdapter();
            isOver = true;
            // Hidden here too, because setupAdapter hides the bar through updateEmptyState only
            // when it builds a new adapter.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the progress bar and shows exactly one of the empty text and the grid, depending on
     * whether wallpapers has any item.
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
     * Builds the adapter over the current list, unless a further page is being added to it.
     */
    final void setupAdapter() {
        // On a first load, with reloadPending false, a new adapter is wrapped in the scale-in
        // animation and emptiness is checked. For a later page, with reloadPending true, only
        // notifyDataSetChanged is called on the existing adapter, so that adapter must already
        // exist.
        if (!reloadPending) {
            adapter = new LoadingWallAdapter(this, orientation, wallpapers, new WallpaperByCatOpenListener(this));
            AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
            animationAdapter.setFirstOnly(true);
            animationAdapter.setDuration(500);
            // With setFirstOnly, the 500 ms overshoot plays only the first time each item appears,
            // not again when the user scrolls back to it.
            animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
            recyclerView.setAdapter(animationAdapter);
            updateEmptyState();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opened from a notification, the main screen is not below this one, so back opens it.
     */
    @Override
    public void onBackPressed() {
        // "noti".equals(from) is false for a null or missing extra, so such a start takes the
        // normal back path.
        if ("noti".equals(from)) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity in the task. This
            // screen then finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so after a notification it also
        // returns to the main screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
