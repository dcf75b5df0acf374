/*
 * Hosts the navigation drawer and swaps content fragments into the frame layout. onCreate builds
 * the toolbar and drawer toggle and reads the GIF preference into AppConfig. Online, it then
 * requests app details through an AppDetailsTask with a HomeLoadListener; offline, it shows the
 * home fragment, the consent ad and a favourites sync directly. Drawer taps go through
 * onNavigationItemSelected to selectNavItem, which calls showFragment for content screens or
 * starts other activities. showFragment and onBackPressed share the rule that at most one fragment
 * sits on the back stack above home, and updateMenuVisibility reruns on every resume so the login
 * and profile entries follow AppConfig's login state.
 */
package com.dorvaza.hdwallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.google.android.material.navigation.NavigationView;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ConsentHelper;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;
import com.dorvaza.utils.PreferenceHelper;

import app.ui.gallery.CategoriesFragment;
import app.ui.gallery.FavouriteFragment;
import app.ui.gallery.GifTabsFragment;
import app.ui.gallery.HomeFragment;
import app.ui.gallery.WallpaperFragment;
import app.wallpaper.task.AppDetailsTask;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawerLayout;
    ConsentHelper dialogHelper;
    PreferenceHelper prefs;
    ImageHelper uiHelper;
    FavoriteStore databaseHelper;
    FragmentManager fragmentManager;

    /**
     * This request code goes out with the storage permission request and is matched again in
     * onRequestPermissionsResult.
     */
    final int permissionRequestCode = 102;

    LinearLayout adContainer;
    Toolbar toolbar;
    NavigationView navigationView;
    MenuItem loginMenuItem;
    MenuItem profileMenuItem;

    /**
     * Latest, popular and rated all use WallpaperFragment and differ only in the "pos" argument,
     * which is 0, 1 or 2; ids not listed here do nothing.
     */
    private void selectNavItem(int navigationItemId) {
        switch (navigationItemId) {
            case R.id.nav_home:
                showFragment(new HomeFragment(), getResources().getString(R.string.home), this.fragmentManager);
                return;
            case R.id.nav_latest:
                WallpaperFragment wallFragment = new WallpaperFragment();
                Bundle b = new Bundle();
                b.putInt("pos", 0);
                wallFragment.setArguments(b);
                showFragment(wallFragment, getResources().getString(R.string.latest), this.fragmentManager);
                return;
            case R.id.nav_popular:
                WallpaperFragment wallFragment2 = new WallpaperFragment();
                Bundle b2 = new Bundle();
                b2.putInt("pos", 1);
                wallFragment2.setArguments(b2);
                showFragment(wallFragment2, getResources().getString(R.string.popular), this.fragmentManager);
                return;
            case R.id.nav_rated:
                WallpaperFragment wallFragment3 = new WallpaperFragment();
                Bundle b3 = new Bundle();
                b3.putInt("pos", 2);
                wallFragment3.setArguments(b3);
                showFragment(wallFragment3, getResources().getString(R.string.rated), this.fragmentManager);
                return;
            case R.id.nav_fav:
                showFragment(new FavouriteFragment(), getResources().getString(R.string.favourite), this.fragmentManager);
                return;
            case R.id.nav_gif:
                showFragment(new GifTabsFragment(), getResources().getString(R.string.gifs), this.fragmentManager);
                return;
            case R.id.nav_cat:
                showFragment(new CategoriesFragment(), getResources().getString(R.string.categories), this.fragmentManager);
                return;
            // Login and profile open a dialog or another activity instead of changing the visible
            // fragment.
            case R.id.nav_login:
                this.uiHelper.showLoginDialog();
                return;
            case R.id.nav_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                return;
            case R.id.nav_setting:
                startActivity(new Intent(this, SettingActivity.class));
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing until onCreate has looked up the login item. With login disabled both entries
     * are hidden; with login enabled the profile entry shows only when logged in, and the login
     * entry switches between the logout and login title and icon.
     */
    private void updateMenuVisibility() {
        if (loginMenuItem != null) {
            if (AppConfig.loginEnabled) {
                if (AppConfig.loggedIn) {
                    profileMenuItem.setVisible(true);
                    loginMenuItem.setTitle(getResources().getString(R.string.logout));
                    loginMenuItem.setIcon(getResources().getDrawable(R.mipmap.logout));
                    return;
                }
                profileMenuItem.setVisible(false);
                loginMenuItem.setTitle(getResources().getString(R.string.login));
                loginMenuItem.setIcon(getResources().getDrawable(R.mipmap.login));
                return;
            }
            loginMenuItem.setVisible(false);
            profileMenuItem.setVisible(false);
        }
    }

    /**
     * Exit is handled by ExitClickListener and cancel by DismissClickListener, both built with
     * this activity.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ThemeDialog);
        builder.setTitle(getString(R.string.exit));
        builder.setMessage(getString(R.string.sure_exit));
        builder.setPositiveButton(getString(R.string.exit), new ExitClickListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new DismissClickListener(this));
        builder.show();
    }

    /**
     * Shows or hides the GIF drawer entry from AppConfig.gifEnabled, which onCreate copies from
     * preferences before calling this.
     */
    final void updateGifMenuVisibility() {
        if (AppConfig.gifEnabled || this.navigationView == null) {
            this.navigationView.getMenu().findItem(R.id.nav_gif).setVisible(true);
        } else {
            this.navigationView.getMenu().findItem(R.id.nav_gif).setVisible(false);
        }
    }

    /**
     * The title string doubles as the fragment tag and the back stack name, and comparing it with
     * the home title decides between replacing and stacking.
     */
    public void showFragment(Fragment fragment, String str, FragmentManager manager) {
        // unwind the back stack before switching screens
        while (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        }
        FragmentTransaction beginTransaction = manager.beginTransaction();
        // After the loop the back stack count is zero, so the hidden fragment is the first one the
        // manager holds. The new screen is added above it with a single back stack entry, so there
        // is never more than one entry.
        if (!str.equals(getString(R.string.home))) {
            beginTransaction.hide(manager.getFragments().get(manager.getBackStackEntryCount()));
            beginTransaction.add(R.id.frame_layout, fragment, str);
            beginTransaction.addToBackStack(str);
        } else {
            // Home replaces the container contents without a back stack entry, so pressing back
            // from home reaches the exit dialog.
            beginTransaction.replace(R.id.frame_layout, fragment, str);
        }
        // Commits even if the activity state has already been saved, for example when this is
        // called from an asynchronous result.
        beginTransaction.commitAllowingStateLoss();
        getSupportActionBar().setTitle(str);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(8388611);
        selectNavItem(menuItem.getItemId());
        return true;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    public void requestStoragePermission() {
        // Asks only when the permission is not yet granted and the device runs SDK 23 or higher,
        // where requestPermissions is available.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 && Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this.permissionRequestCode);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first, then pops a stacked screen, and shows the exit dialog
        // only when nothing is stacked.
        if (drawer.isDrawerOpen(8388611)) {
            drawer.closeDrawer(8388611);
        } else if (this.fragmentManager.getBackStackEntryCount() != 0) {
            // With one entry the index is 0, which is the hidden home fragment. So after opening
            // Latest from Home, back restores the home title and checked item before super pops
            // the entry.
            String key = this.fragmentManager.getFragments().get(this.fragmentManager.getBackStackEntryCount() - 1).getTag();
            this.navigationView.setCheckedItem(R.id.nav_home);
            getSupportActionBar().setTitle(key);
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.prefs = new PreferenceHelper(this);
        this.databaseHelper = new FavoriteStore(this);
        this.uiHelper = new ImageHelper(this);
        this.uiHelper.setFullScreen(getWindow());
        this.uiHelper.setTransparentStatusBar(getWindow());
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.adContainer = findViewById(R.id.ll_adView);
        this.fragmentManager = getSupportFragmentManager();
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.setToolbarNavigationClickListener(new DrawerToggleListener(this));
        toggle.setHomeAsUpIndicator(R.mipmap.nav);
        this.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        // Must run before updateGifMenuVisibility so that the drawer reflects the saved setting.
        AppConfig.gifEnabled = this.prefs.isGifEnabled();
        this.navigationView = findViewById(R.id.nav_view);
        this.navigationView.setNavigationItemSelectedListener(this);
        updateGifMenuVisibility();
        this.dialogHelper = new ConsentHelper(this, new ConsentBannerListener(this));
        // Online, no fragment is shown here and the request result goes to HomeLoadListener;
        // offline, the home screen, the ad and the favourites sync happen immediately.
        if (this.uiHelper.isNetworkAvailable()) {
            new AppDetailsTask(new HomeLoadListener(this), this.uiHelper.getApiRequest("get_app_details", 0, "", "", "", "", "", "", "", "", "", "", "", "")).execute();
        } else {
            showFragment(new HomeFragment(), getResources().getString(R.string.home), this.fragmentManager);
            this.navigationView.setCheckedItem(R.id.nav_home);
            this.dialogHelper.showAd();
            this.databaseHelper.syncFavorites();
        }
        // The login and profile items are looked up only here, so updateMenuVisibility can act
        // from this point on.
        Menu menu = this.navigationView.getMenu();
        this.loginMenuItem = menu.findItem(R.id.nav_login);
        this.profileMenuItem = menu.findItem(R.id.nav_profile);
        updateMenuVisibility();
        requestStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.permissionRequestCode && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    @Override
    protected void onResume() {
        // Rerunning the menu update on resume picks up a login or logout done in other activities.
        updateMenuVisibility();
        super.onResume();
    }
}
