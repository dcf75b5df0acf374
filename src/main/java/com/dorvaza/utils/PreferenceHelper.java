package com.dorvaza.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.wallpaper.item.AboutItem;
import app.wallpaper.item.UserInfo;

/**
 * The app's saved preferences: the chosen wallpaper type, the remembered login (e-mail and
 * password), the login state, the notification switch and a pending notification open, and the
 * settings of the last app-details reply, which are read back into AppConfig when the app starts.
 */
public class PreferenceHelper {

    private static final String PREFS_NAME = "app_settings";

    private static final String KEY_WALL_TYPE = "wall_type";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_REMEMBER = "remember";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_NOTIFICATION = "notification";
    private static final String KEY_NOTIFICATION_OPEN = "notification_open";

    /** Present once the settings of an app-details reply have been saved. */
    private static final String KEY_SETTINGS_SAVED = "settings_saved";
    private static final String KEY_GIF = "gif_enabled";
    private static final String KEY_LOGIN = "login_enabled";
    private static final String KEY_COLORS = "colors_enabled";
    private static final String KEY_PORTRAIT = "portrait_enabled";
    private static final String KEY_LANDSCAPE = "landscape_enabled";
    private static final String KEY_SQUARE = "square_enabled";
    private static final String KEY_HIDE_REPORT = "hide_report";
    private static final String KEY_AUTO_OPEN = "auto_open";
    private static final String KEY_INTERSTITIAL_ID = "interstitial_ad_id";
    private static final String KEY_BANNER_ID = "banner_ad_id";
    private static final String KEY_PUBLISHER_ID = "publisher_id";

    /** The saved settings are read back into AppConfig once per process, by the first helper. */
    private static boolean settingsRestored = false;

    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!settingsRestored) {
            settingsRestored = true;
            restoreSettings();
        }
    }

    /** "Portrait", "Landscape" or "Square". */
    public String getWallType() {
        return preferences.getString(KEY_WALL_TYPE, "Portrait");
    }

    public void setWallType(String wallType) {
        preferences.edit().putString(KEY_WALL_TYPE, wallType).apply();
    }

    // ---- login ----

    /** Saves the logged-in user with the e-mail and password the splash screen logs in with. */
    public void setLoginDetails(UserInfo user, Boolean remember, String password) {
        preferences.edit()
                .putString(KEY_EMAIL, user.getEmail())
                .putString(KEY_PASSWORD, password)
                .putBoolean(KEY_REMEMBER, remember)
                .apply();
    }

    public void setRemember(boolean remember) {
        preferences.edit().putBoolean(KEY_REMEMBER, remember).apply();
    }

    public boolean isRemembered() {
        return preferences.getBoolean(KEY_REMEMBER, false);
    }

    public String getSavedEmail() {
        return preferences.getString(KEY_EMAIL, "");
    }

    public String getSavedPassword() {
        return preferences.getString(KEY_PASSWORD, "");
    }

    public void setIsLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    // ---- notifications ----

    public boolean isNotificationEnabled() {
        return preferences.getBoolean(KEY_NOTIFICATION, true);
    }

    public void setNotification(boolean enabled) {
        preferences.edit().putBoolean(KEY_NOTIFICATION, enabled).apply();
    }

    /** Set when a notification was opened, so the next start opens its target once. */
    public boolean isNotificationOpenPending() {
        return preferences.getBoolean(KEY_NOTIFICATION_OPEN, false);
    }

    public void setNotificationOpenPending(boolean pending) {
        preferences.edit().putBoolean(KEY_NOTIFICATION_OPEN, pending).apply();
    }

    // ---- app settings ----

    /** True until the settings of an app-details reply have been saved once (saveSetting). */
    public boolean isFirstOpen() {
        return !preferences.getBoolean(KEY_SETTINGS_SAVED, false);
    }

    public boolean isGifEnabled() {
        return preferences.getBoolean(KEY_GIF, AppConfig.gifEnabled);
    }

    /**
     * Saves the settings that came with the app details (the feature flags and ad ids the reply put
     * into AppConfig), so that the next start begins with them. Nothing is saved without details.
     */
    public void saveSetting(AboutItem details) {
        if (details == null) {
            return;
        }
        preferences.edit()
                .putBoolean(KEY_SETTINGS_SAVED, true)
                .putBoolean(KEY_GIF, AppConfig.gifEnabled)
                .putBoolean(KEY_LOGIN, AppConfig.loginEnabled)
                .putBoolean(KEY_COLORS, AppConfig.colorsEnabled)
                .putBoolean(KEY_PORTRAIT, AppConfig.portraitEnabled)
                .putBoolean(KEY_LANDSCAPE, AppConfig.landscapeEnabled)
                .putBoolean(KEY_SQUARE, AppConfig.squareEnabled)
                .putBoolean(KEY_HIDE_REPORT, AppConfig.hideReport)
                .putBoolean(KEY_AUTO_OPEN, AppConfig.autoOpen)
                .putString(KEY_INTERSTITIAL_ID, AppConfig.interstitialAdUnitId)
                .putString(KEY_BANNER_ID, AppConfig.bannerAdUnitId)
                .putString(KEY_PUBLISHER_ID, AppConfig.publisherId)
                .apply();
    }

    private void restoreSettings() {
        if (isFirstOpen()) {
            return;
        }
        AppConfig.gifEnabled = preferences.getBoolean(KEY_GIF, AppConfig.gifEnabled);
        AppConfig.loginEnabled = preferences.getBoolean(KEY_LOGIN, AppConfig.loginEnabled);
        AppConfig.colorsEnabled = preferences.getBoolean(KEY_COLORS, AppConfig.colorsEnabled);
        AppConfig.portraitEnabled = preferences.getBoolean(KEY_PORTRAIT, AppConfig.portraitEnabled);
        AppConfig.landscapeEnabled = preferences.getBoolean(KEY_LANDSCAPE, AppConfig.landscapeEnabled);
        AppConfig.squareEnabled = preferences.getBoolean(KEY_SQUARE, AppConfig.squareEnabled);
        AppConfig.hideReport = preferences.getBoolean(KEY_HIDE_REPORT, AppConfig.hideReport);
        AppConfig.autoOpen = preferences.getBoolean(KEY_AUTO_OPEN, AppConfig.autoOpen);
        AppConfig.interstitialAdUnitId = preferences.getString(KEY_INTERSTITIAL_ID, AppConfig.interstitialAdUnitId);
        AppConfig.bannerAdUnitId = preferences.getString(KEY_BANNER_ID, AppConfig.bannerAdUnitId);
        AppConfig.publisherId = preferences.getString(KEY_PUBLISHER_ID, AppConfig.publisherId);
    }
}
