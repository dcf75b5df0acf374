package com.dorvaza.hdwallpaper;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ImageHelper;

import app.adapter.SearchWallAdapter;
import app.wallpaper.item.WallItem;
import app.wallpaper.task.GifTask;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import java.util.ArrayList;

/**
 * GIF search results in a grid, fetched by a GifTask ("search_gif") for the global
 * AppConfig.searchText. The search box (SearchGifQueryListener) stores a new text and calls loadGifs
 * again; SearchGifResultCallback fills gifItems, and a tapped GIF goes through dialogHelper to
 * SearchGifItemClickListener, which opens the GIF details.
 */
public class SearchGIFActivity extends AppCompatActivity {

    Toolbar toolbar;
    ProgressBar progressBar;
    TextView emptyText;
    RecyclerView gifGrid;
    GridLayoutManager gridLayoutManager;
    /**
     * Builds the requests, checks the network, shows the error dialog and hands grid taps on to
     * SearchGifItemClickListener.
     */
    ImageHelper dialogHelper;
    SearchWallAdapter gifAdapter;
    ArrayList<WallItem> gifItems;

    SearchView.OnQueryTextListener queryListener = new SearchGifQueryListener(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Creates the adapter on the first call; later calls only signal a data change. Either way
     * the grid or the empty text is shown.
     */
    final void notifyDataChanged() {
        if (gifAdapter == null) {
            gifAdapter = new SearchWallAdapter(this, gifItems, new SearchGifPositionListener(this));
            AnimationAdapter animationAdapter = new ScaleInAnimationAdapter(gifAdapter);
            animationAdapter.setFirstOnly(true);
            animationAdapter.setDuration(500);
            animationAdapter.setInterpolator(new OvershootInterpolator(.9f));
            gifGrid.setAdapter(animationAdapter);
        } else {
            gifAdapter.notifyDataSetChanged();
        }
        if (gifItems.size() == 0) {
            showError();
        } else {
            gifGrid.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing to show: the grid is hidden and the empty text shown.
     */
    final void showError() {
        gifGrid.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Online, it requests "search_gif" with spaces in the search text sent as "%20", as the
     * wallpaper search does. Offline, the empty text is shown.
     */
    final void loadGifs() {
        if (dialogHelper.isNetworkAvailable()) {
            new GifTask(new SearchGifResultCallback(this), dialogHelper.getApiRequest("search_gif", 0, "", "", "",
                    AppConfig.searchText.replace(" ", "%20"), "", "", "", "", "", "", "", "")).execute();
        } else {
            progressBar.setVisibility(View.GONE);
            showError();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_by_cat);

        dialogHelper = new ImageHelper(this, new SearchGifItemClickListener(this));
        dialogHelper.setTransparentStatusBar(getWindow());
        dialogHelper.setFullScreen(getWindow());
        toolbar = findViewById(R.id.toolbar_wall_by_cat);
        toolbar.setTitle(AppConfig.searchText);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayout adLayout = findViewById(R.id.ll_ad_search);
        dialogHelper.showBannerAd(adLayout);
        // GIFs have no colour filter.
        findViewById(R.id.layout_colors).setVisibility(View.GONE);

        gifItems = new ArrayList<>();
        progressBar = findViewById(R.id.pb_wallcat);
        emptyText = findViewById(R.id.tv_empty_wallcat);
        gifGrid = findViewById(R.id.rv_wall_by_cat);
        gifGrid.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(this, 3);
        gifGrid.setLayoutManager(gridLayoutManager);
        loadGifs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        ((SearchView) menu.findItem(R.id.menu_search).getActionView())
                .setOnQueryTextListener(queryListener);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
