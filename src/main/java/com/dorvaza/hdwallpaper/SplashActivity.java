/*
 * Startup screen. It goes full screen, starts loading an interstitial ad, reads any category id
 * and name from the launching intent, and schedules SplashCheckRunnable 500 ms later.
 * loadAppDetails and loginUser send their requests through ImageHelper and report back through
 * SplashAppDetailsCallback and SplashLoginCallback; when offline they show an error dialog or a
 * toast instead. openMain and openNotificationTarget each start the next screen and finish this
 * one. onCreate also computes the thumbnail size shared app-wide through AppConfig.
 */
package com.dorvaza.hdwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ImageHelper;
import com.dorvaza.utils.PreferenceHelper;

import app.wallpaper.task.AppDetailsTask;
import app.wallpaper.task.LoginTask;

public class SplashActivity extends AppCompatActivity {


    PreferenceHelper prefs;
    ImageHelper adHelper;
    FavoriteStore favoriteStore;

    /**
     * "0" means no category came with the intent; it decides the branch in openNotificationTarget.
     */
    String categoryId = "0";
    String categoryName = "";
    private InterstitialAd interstitialAd;
    /**
     * The try-again button is added only when the title matches the internet or server error text,
     * which is compared by string. The exit button is always present.
     */
    void showErrorDialog(String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this, R.style.ThemeDialog);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        if (title.equals(getString(R.string.internet_not_connected)) || title.equals(getString(R.string.server_error)))
            alertDialog.setNegativeButton(getString(R.string.try_again), new SplashRetryDialogListener(this));
        alertDialog.setPositiveButton(getString(R.string.exit), new SplashExitDialogListener(this));
        alertDialog.show();
    }

    /**
     * Must run before showInterstitial, which uses interstitialAd without a null check; onCreate
     * calls this first.
     */
    private void loadAd(){
        Log.d("TAG", "showAd");
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    final void loginUser(){
        if (adHelper.isNetworkAvailable()) {
            // Sends the e-mail and password saved in preferences with the "user_login" request; the
            // reply is handled by SplashLoginCallback.
            new LoginTask(new SplashLoginCallback(this), adHelper.getApiRequest("user_login", 0, "", "","", "", "", "", "", prefs.getSavedEmail(), prefs.getSavedPassword(), "", "", ""))
                    .execute();
        } else {
            Toast.makeText(SplashActivity.this, getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When auto-open is on and a notification open is pending, the pending flag is cleared so it
     * is used only once, and the intent gets CLEAR_TOP and an empty "from" extra. Otherwise a
     * plain intent is used.
     */
    final void openMain(){
        Intent mainIntent;
        if (AppConfig.autoOpen && prefs.isNotificationOpenPending()) {
            prefs.setNotificationOpenPending(false);
            mainIntent = new Intent(SplashActivity.this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.putExtra("from", "");
        }
        else mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }
    /**
     * A category id other than "0" opens the category screen with "cid", "cname" and "from" set to
     * "noti"; otherwise the main screen opens with an empty "from". The interstitial is shown
     * after finish(), on top of the new screen.
     */
    final void openNotificationTarget(){
        Intent mainIntent;
        String from = "";
        if (!categoryId.equals("0")) {
            mainIntent = new Intent(SplashActivity.this, WallpaperByCatActivity.class);
            mainIntent.putExtra("cid", categoryId);
            mainIntent.putExtra("cname", categoryName);
            from = "noti";
        } else {
            mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        }
        mainIntent.putExtra("from", from);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
        showInterstitial();
    }

    /**
     * The ad is shown only when the check on interstitialAd passes; otherwise nothing happens.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded())  interstitialAd.show();
    }

    void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        hideSystemUi();
        adHelper = new ImageHelper(this);
        prefs = new PreferenceHelper(SplashActivity.this);
        favoriteStore = new FavoriteStore(SplashActivity.this);
        loadAd();
        // Extras are read only when "cid" is present, so categoryName keeps "" unless the intent
        // carries a category.
        if (getIntent().hasExtra("cid")) {
            categoryId = getIntent().getStringExtra("cid");
            categoryName = getIntent().getStringExtra("cname");
        }

        // The check is posted to this thread's looper, giving the splash layout half a second on
        // screen.
        new Handler().postDelayed(new SplashCheckRunnable(this), 500);

        float padding = 3.0f;

        // Converts 3 dp to pixels; at density 3.0 this gives 9.
        float dpSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                padding, getResources().getDisplayMetrics());


        // thumbnail size for a two-column grid
        AppConfig.thumbWidth = (int) ((adHelper.getScreenWidth() - ((float) (3 * dpSize))) / 2.0f);
        // For example, on a 1080 px wide screen at density 3.0, (1080 - 27) / 2 = 526.5, stored as
        // 526, and the height is 526 * 1.44 = 757.44, stored as 757.
        AppConfig.thumbHeight = (int) (((double) AppConfig.thumbWidth) *1.44);

    }

    /**
     * Requests "get_app_details" with no other parameters. When offline, the internet-error title
     * gives the dialog a try-again button.
     */
    public void loadAppDetails() {
        if (adHelper.isNetworkAvailable()) {
            new AppDetailsTask(new SplashAppDetailsCallback(this), adHelper.getApiRequest("get_app_details", 0, "", "", "", "", "", "", "", "", "", "", "", ""))
                    .execute();
        } else {
            showErrorDialog(getString(R.string.internet_not_connected), getString(R.string.error_connect_net_tryagain));
        }
    }

}
