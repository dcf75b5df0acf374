package com.dorvaza.utils;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import app.wallpaper.item.AboutItem;
import app.wallpaper.item.ColorItem;
import app.wallpaper.item.PhotoItem;
import app.wallpaper.item.PolicyItem;
import app.wallpaper.item.UserInfo;
import app.wallpaper.item.WallItem;

/**
 * The app's settings and the state its screens share: one static field per value. A screen writes
 * a list here before it opens the screen that reads it. The server addresses are settings: they
 * point at this machine and a test or the start points them at the server it runs.
 */
public class AppConfig {

    /** The API address every request is posted to. */
    public static String baseUrl = "https://127.0.0.1:8443/api.php";
    /** The site root that relative image paths of the app details (the logo) are appended to. */
    public static String serverUrl = "https://127.0.0.1:8443/";

    /** The wallpapers the details screen pages through ("pos" indexes it). */
    public static ArrayList<PhotoItem> detailsList = new ArrayList<>();
    /** The GIFs the GIF details screen pages through ("pos" indexes it). */
    public static ArrayList<WallItem> gifList = new ArrayList<>();
    /** The wallpaper colours offered as filters. */
    public static ArrayList<ColorItem> colorList = new ArrayList<>();
    /** The favourite wallpapers loaded from the local store at start. */
    public static ArrayList<PhotoItem> favorites = new ArrayList<>();

    /** The text the search screens search for. */
    public static String searchText = "";

    /** Whether a user is logged in, and who. */
    public static boolean loggedIn = false;
    public static UserInfo user;

    /** The app details (about page) and the privacy policy from the app-details reply. */
    public static AboutItem about;
    public static PolicyItem privacyPolicy;

    /** Feature flags from the app-details reply. */
    public static boolean gifEnabled = true;
    public static boolean loginEnabled = true;
    public static boolean colorsEnabled = true;
    public static boolean portraitEnabled = true;
    public static boolean landscapeEnabled = true;
    public static boolean squareEnabled = true;
    public static boolean hideReport = false;
    public static boolean autoOpen = false;

    /** The interstitial ad unit id; read before any reply, so it has a default. */
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    /** The banner ad unit id and the ad publisher id the consent status is asked for. */
    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static String publisherId = "pub-3940256099942544";

    /** Thumbnail size in pixels, computed at start from the screen width. */
    public static int thumbWidth = 300;
    public static int thumbHeight = 432;

    /** Set when the home screen is left, and when the profile has been updated. */
    public static boolean homeFlag = true;
    public static boolean profileUpdated = false;

    /** The downloaded wallpaper file, and its URI handed to the crop screen. */
    public static File wallpaperFile;
    public static Uri cropUri;

    private AppConfig() {
    }
}
