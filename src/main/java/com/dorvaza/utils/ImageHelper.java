package com.dorvaza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.dorvaza.hdwallpaper.LoginActivity;
import com.dorvaza.hdwallpaper.MainActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;

import app.wallpaper.listener.ItemClickCallback;
import okhttp3.FormBody;

/**
 * The screens' helper: builds API requests, checks the network, shows messages, error dialogs and
 * the login and logout dialogs, hands item clicks on to the screen's callback, loads banner ads,
 * and does the sizing, number formatting and window and button styling the screens share.
 */
public class ImageHelper {

    private final Context context;
    private final ItemClickCallback callback;

    public ImageHelper(Context context) {
        this(context, null);
    }

    public ImageHelper(Context context, ItemClickCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    // ---- requests and network ----

    /**
     * The form body of an API request: the 14 values under their keys, an unused value being "".
     * extraId carries the colour ids of the list methods or the user id (reports, profile).
     */
    public FormBody getApiRequest(String methodName, int page, String deviceId, String wallType, String catId,
                                  String text, String itemId, String rate, String name, String email,
                                  String password, String phone, String extraId, String type) {
        return new FormBody.Builder()
                .add("method_name", valueOf(methodName))
                .add("page", String.valueOf(page))
                .add("device_id", valueOf(deviceId))
                .add("wall_type", valueOf(wallType))
                .add("cat_id", valueOf(catId))
                .add("text", valueOf(text))
                .add("item_id", valueOf(itemId))
                .add("rate", valueOf(rate))
                .add("name", valueOf(name))
                .add("email", valueOf(email))
                .add("password", valueOf(password))
                .add("phone", valueOf(phone))
                .add("extra_id", valueOf(extraId))
                .add("type", valueOf(type))
                .build();
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---- clicks ----

    /** Hands a click on an item (or an action such as "download") to the screen's callback. */
    public void handleItemClick(int position, String type) {
        if (callback != null) {
            callback.onItemClick(position, type);
        }
    }

    // ---- messages and dialogs ----

    public void showMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public void showErrorDialog(String title, String message) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The drawer's login entry: logged in, it offers to log out; otherwise it opens the login. */
    public void showLoginDialog() {
        if (!AppConfig.loggedIn) {
            startLogin();
            return;
        }
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.logout)
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout((Activity) context);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Asks the user to log in for something that needs a login, and opens the login if so. */
    public void openLogin() {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.login)
                .setMessage(R.string.login_required)
                .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startLogin();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Logs the user out: the login state and the remembered login are cleared, and the main
     * screen is brought back (its menu then offers the login again).
     */
    public void logout(Activity activity) {
        PreferenceHelper prefs = new PreferenceHelper(activity);
        prefs.setIsLoggedIn(false);
        prefs.setRemember(false);
        AppConfig.loggedIn = false;
        AppConfig.user = null;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** "from" = "app": after logging in, the login screen returns to the screen that opened it. */
    private void startLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", "app");
        context.startActivity(intent);
    }

    private boolean isFinishing() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    // ---- ads ----

    /**
     * Puts a banner into the layout. The ads are non-personalised unless the user consented to
     * personalised ads.
     */
    public void showBannerAd(LinearLayout layout) {
        if (layout == null) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        layout.removeAllViews();
        layout.addView(adView);

        AdRequest.Builder request = new AdRequest.Builder();
        if (ConsentInformation.getInstance(context).getConsentStatus() != ConsentStatus.PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adView.loadAd(request.build());
    }

    // ---- sizes, images and numbers ----

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The width of one column when the screen is split into columns with spacingDp between. */
    public int getColumnWidth(int columns, int spacingDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, metrics);
        return (int) ((getScreenWidth() - (columns + 1) * spacing) / columns);
    }

    /**
     * The URL to load an image from, for the given use (a wallpaper type, "home", "details",
     * "categories"). The server's URLs are used as they are, with spaces escaped.
     */
    public String getImageUrl(String image, String type) {
        return image == null ? "" : image.replace(" ", "%20");
    }

    /** A count in short form: 950, 1.2K, 3.4M, 1B. */
    public String formatNumber(double number) {
        if (number < 1000) {
            return String.valueOf((long) number);
        }
        String[] units = {"K", "M", "B", "T"};
        int unit = Math.min((int) (Math.log10(number) / 3), units.length);
        double value = Math.round(number / Math.pow(1000, unit) * 10) / 10.0;
        // Rounding can reach the next unit: 999950 is 1M, not 1000K.
        if (value >= 1000 && unit < units.length) {
            value /= 1000;
            unit++;
        }
        return new DecimalFormat("#.#").format(value) + units[unit - 1];
    }

    // ---- window and buttons ----

    /** Lets the content show through the status bar. */
    public void setTransparentStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /** Lays the content out over the whole screen, under the status bar. */
    public void setFullScreen(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /** A rounded button background in the colour, darker while pressed. */
    public Drawable createButtonBackground(int color) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, roundedShape(darker(color)));
        background.addState(new int[]{}, roundedShape(color));
        return background;
    }

    private Drawable roundedShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics()));
        shape.setColor(color);
        return shape;
    }

    private static int darker(int color) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.8f),
                (int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f));
    }
}
