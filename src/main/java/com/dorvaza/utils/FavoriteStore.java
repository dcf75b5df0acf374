/*
 * Persists wallpapers, GIFs, categories, colours and app details in five SQLite tables. Every
 * method gets the helper's database itself, so callers never open or close it. All wallpaper lists
 * share one table and are told apart by set_name. The code, not a constraint, keeps one row per
 * set and id, and the auto-increment _id gives the stored order that readers sort by. Readers
 * build items from cursors by column index, so the column arrays and constructor arguments must
 * stay in step.
 */
package com.dorvaza.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.item.AboutItem;
import app.wallpaper.item.CategoryItem;
import app.wallpaper.item.ColorItem;
import app.wallpaper.item.PhotoItem;
import app.wallpaper.item.PolicyItem;
import app.wallpaper.item.WallItem;

/**
 * The local store: favourite wallpapers and GIFs, the wallpaper lists kept for offline use (by set
 * name: "featured", "latest", "catlist", the favourites "fav" and the viewing history "recent"),
 * the categories, the colours and the app details of the about screen.
 */
public class FavoriteStore extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "wallpapers.db";
    /**
     * The helper compares this with the version stored in the database; a higher value makes it
     * call onUpgrade on the next open.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_WALLPAPERS = "wallpapers";
    private static final String TABLE_GIFS = "gifs";
    private static final String TABLE_CATEGORIES = "categories";
    private static final String TABLE_COLORS = "colors";
    private static final String TABLE_ABOUT = "about";

    /** Set names of the wallpaper table that this class fills itself. */
    private static final String SET_FAVOURITES = "fav";
    private static final String SET_RECENT = "recent";
    private static final String SET_CATEGORY = "catlist";

    /**
     * Order matters: queryWallpapers reads cursor column i as the i-th name here, passing the
     * first twelve to PhotoItem and setting downloads and resolution from columns 12 and 13.
     */
    private static final String[] WALLPAPER_COLUMNS = {"id", "cid", "category_name", "image",
            "image_thumb", "colors", "total_views", "total_rate", "rate_avg", "size", "tags",
            "wall_type", "total_download", "resolution"};
    /**
     * getGifs reads these by index: the first seven go to WallItem's constructor, and downloads
     * and resolution come from columns 7 and 8.
     */
    private static final String[] GIF_COLUMNS = {"id", "image", "total_views", "total_rate",
            "rate_avg", "size", "tags", "total_download", "resolution"};

    public FavoriteStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the tables that are missing; the application calls it again at every start.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No unique key here, because one wallpaper may sit in several sets; saveWallpaper and
        // addWallpaper keep one row per set and id themselves.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_WALLPAPERS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " set_name TEXT, id TEXT, cid TEXT, category_name TEXT, image TEXT, image_thumb TEXT,"
                + " colors TEXT, total_views TEXT, total_rate TEXT, rate_avg TEXT, size TEXT, tags TEXT,"
                + " wall_type TEXT, total_download TEXT, resolution TEXT)");
        // The UNIQUE id is what lets add replace a favourite GIF instead of storing it twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_GIFS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " id TEXT UNIQUE, image TEXT, total_views TEXT, total_rate TEXT, rate_avg TEXT, size TEXT,"
                + " tags TEXT, total_download TEXT, resolution TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORIES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " cid TEXT, category_name TEXT, category_image TEXT, category_image_thumb TEXT, total_wall TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_COLORS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " color_id TEXT, color_name TEXT, color_code TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ABOUT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " app_name TEXT, app_logo TEXT, app_description TEXT, app_version TEXT, app_company TEXT,"
                + " app_contact TEXT, app_email TEXT, app_website TEXT, privacy_policy TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because onCreate only creates missing tables, existing tables keep their columns and
        // rows.
        onCreate(db);
    }

    /**
     * Opens the database, creating its tables on first use, before the screen reads from it.
     */
    public void init() {
        // The first open runs onCreate; the helper keeps the opened database, so the returned
        // handle can be dropped.
        getWritableDatabase();
    }

    // ---- favourite wallpapers ----

    public void addToFavorites(PhotoItem item) {
        // Favourites live in the shared wallpaper table under "fav"; adding one twice updates its
        // row rather than adding a second.
        saveWallpaper(item, SET_FAVOURITES);
    }

    public void removeFromFavorites(String id) {
        // Deletes only the "fav" row, so the same wallpaper stays in other sets such as "recent".
        getWritableDatabase().delete(TABLE_WALLPAPERS, "set_name=? AND id=?", new String[]{SET_FAVOURITES, id});
    }

    public boolean isFavorite(String id) {
        return exists(TABLE_WALLPAPERS, "set_name=? AND id=?", new String[]{SET_FAVOURITES, id});
    }

    /** All favourite wallpapers, in the order they were added. */
    public ArrayList<PhotoItem> getFavorites() {
        // Empty sort, type and colour strings mean _id order with no filter, which is the order
        // the favourites were stored in.
        return getWallpapers(SET_FAVOURITES, "", "", "");
    }

    /** Reloads the favourites kept in AppConfig from the store. */
    public void syncFavorites() {
        // Cleared and refilled in place, so anyone holding this list object sees the new contents.
        AppConfig.favorites.clear();
        AppConfig.favorites.addAll(getFavorites());
    }

    // ---- favourite GIFs ----

    public void add(WallItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("image", item.getImage());
        values.put("total_views", item.getTotalViews());
        values.put("total_rate", item.getTotalRate());
        values.put("rate_avg", item.getAverageRating());
        values.put("size", item.getSize());
        values.put("tags", item.getTags());
        values.put("total_download", item.getTotalDownloads());
        values.put("resolution", item.getResolution());
        // On an existing id, SQLite deletes the old row and inserts a new one with a new _id, so a
        // re-added GIF moves to the end of getGifs's order.
        getWritableDatabase().insertWithOnConflict(TABLE_GIFS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void remove(String id) {
        getWritableDatabase().delete(TABLE_GIFS, "id=?", new String[]{id});
    }

    public boolean isGifFavorite(String id) {
        return exists(TABLE_GIFS, "id=?", new String[]{id});
    }

    /** All favourite GIFs, in the order they were added. */
    public ArrayList<WallItem> getGifs() {
        ArrayList<WallItem> gifs = new ArrayList<>();
        // _id ASC is insertion order; the indices below follow GIF_COLUMNS.
        Cursor cursor = getReadableDatabase().query(TABLE_GIFS, GIF_COLUMNS, null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                WallItem item = new WallItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                item.setTotalDownloads(cursor.getString(7));
                item.setResolution(cursor.getString(8));
                gifs.add(item);
            }
        } finally {
            cursor.close();
        }
        return gifs;
    }

    /** Stores the details the GIF details screen fetched, if that GIF is a favourite. */
    public void updateItem(String id, String views, String downloads, String resolution, String size) {
        ContentValues values = new ContentValues();
        values.put("total_views", views);
        values.put("total_download", downloads);
        values.put("resolution", resolution);
        values.put("size", size);
        // Matches no row when the GIF is not a favourite, so nothing is stored then.
        getWritableDatabase().update(TABLE_GIFS, values, "id=?", new String[]{id});
    }

    // ---- wallpaper lists ----

    /**
     * Stores a wallpaper in the named set; one already there keeps its place and gets the new
     * values.
     */
    public void saveWallpaper(PhotoItem item, String set) {
        ContentValues values = wallpaperValues(item);
        SQLiteDatabase db = getWritableDatabase();
        // update returns the number of rows changed; 0 means the wallpaper is not in this set yet,
        // and only then is a row inserted, with set_name added. For example, saving id "12" to
        // "latest" twice leaves one row holding the second values, at the first row's place.
        if (db.update(TABLE_WALLPAPERS, values, "set_name=? AND id=?", new String[]{set, item.getId()}) == 0) {
            values.put("set_name", set);
            db.insert(TABLE_WALLPAPERS, null, values);
        }
    }

    /** Records a wallpaper as viewed: it moves to the top of the recent history. */
    public void addWallpaper(PhotoItem item) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting and then inserting gives the row a new, highest _id, so getRecentWallpapers
        // (_id DESC) lists it first: viewing A, then B, then A again returns A, B.
        db.delete(TABLE_WALLPAPERS, "set_name=? AND id=?", new String[]{SET_RECENT, item.getId()});
        ContentValues values = wallpaperValues(item);
        values.put("set_name", SET_RECENT);
        db.insert(TABLE_WALLPAPERS, null, values);
    }

    /**
     * The wallpapers of a set, of the given type ("" for all) and with any of the given
     * comma-separated colour ids ("" for all), sorted by "views", by "rate", or else in the order
     * they were stored.
     */
    public ArrayList<PhotoItem> getWallpapers(String set, String sort, String wallType, String colorIds) {
        String order;
        if ("views".equals(sort)) {
            // The columns are TEXT, so without the cast "9" would sort above "10"; the cast
            // compares them as numbers.
            order = "CAST(total_views AS INTEGER) DESC";
        } else if ("rate".equals(sort)) {
            // rate_avg may hold decimals, so it is cast to REAL rather than INTEGER.
            order = "CAST(rate_avg AS REAL) DESC";
        } else {
            // Any other sort value, "" included, falls back to insertion order.
            order = "_id ASC";
        }
        return queryWallpapers(set, null, wallType, colorIds, order, null);
    }

    /** The stored wallpapers of one category, filtered by type and colours as above. */
    public ArrayList<PhotoItem> getWallpapers(String catId, String wallType, String colorIds) {
        // Unlike the set version, this one also restricts cid, always within "catlist".
        return queryWallpapers(SET_CATEGORY, catId, wallType, colorIds, "_id ASC", null);
    }

    /** The most recently viewed wallpapers, newest first, at most limit of them. */
    public ArrayList<PhotoItem> getRecentWallpapers(String wallType, String colorIds, String limit) {
        // limit is passed as the SQL LIMIT text; newest comes first because each view reinserts
        // the row.
        return queryWallpapers(SET_RECENT, null, wallType, colorIds, "_id DESC", limit);
    }

    /** Stores the details the details screen fetched, in every set that holds the wallpaper. */
    public void updateWallpaperDetails(String id, String views, String downloads, String resolution, String size) {
        ContentValues values = new ContentValues();
        values.put("total_views", views);
        values.put("total_download", downloads);
        values.put("resolution", resolution);
        values.put("size", size);
        // No set_name in the condition, so the copies in every set are updated together.
        getWritableDatabase().update(TABLE_WALLPAPERS, values, "id=?", new String[]{id});
    }

    public void clearWallpapers(String set) {
        // Removes every row of that set; rows of other sets are untouched.
        getWritableDatabase().delete(TABLE_WALLPAPERS, "set_name=?", new String[]{set});
    }

    public void clearCategory(String set, String catId) {
        // Deletes only one category's rows within the given set; the category screen passes
        // "catlist" when its list is still empty.
        getWritableDatabase().delete(TABLE_WALLPAPERS, "set_name=? AND cid=?", new String[]{set, catId});
    }

    // ---- categories and colours ----

    public void saveCategory(CategoryItem category) {
        ContentValues values = new ContentValues();
        values.put("cid", category.getId());
        values.put("category_name", category.getName());
        values.put("category_image", category.getImageUrl());
        values.put("category_image_thumb", category.getImageThumb());
        values.put("total_wall", category.getCount());
        // Each call adds a row; clearCategories empties the table.
        getWritableDatabase().insert(TABLE_CATEGORIES, null, values);
    }

    public void clearCategories() {
        getWritableDatabase().delete(TABLE_CATEGORIES, null, null);
    }

    public ArrayList<CategoryItem> getCategories() {
        ArrayList<CategoryItem> categories = new ArrayList<>();
        // _id ASC returns categories in the order they were saved.
        Cursor cursor = getReadableDatabase().query(TABLE_CATEGORIES,
                new String[]{"cid", "category_name", "category_image", "category_image_thumb", "total_wall"},
                null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                categories.add(new CategoryItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        } finally {
            cursor.close();
        }
        return categories;
    }

    public void saveColor(ColorItem color) {
        ContentValues values = new ContentValues();
        values.put("color_id", color.getId());
        values.put("color_name", color.getName());
        values.put("color_code", color.getHex());
        // Each call adds a row; clearColors empties the table.
        getWritableDatabase().insert(TABLE_COLORS, null, values);
    }

    public void clearColors() {
        getWritableDatabase().delete(TABLE_COLORS, null, null);
    }

    // ---- app details ----

    /** Keeps the app details and privacy policy last received (AppConfig) for offline use. */
    public void addToAbout() {
        AboutItem about = AppConfig.about;
        if (about == null) {
            // Nothing is kept before app details have arrived, and the stored row stays as it was.
            return;
        }
        ContentValues values = new ContentValues();
        values.put("app_name", about.getAppName());
        values.put("app_logo", about.getAppLogo());
        values.put("app_description", about.getAppDescription());
        values.put("app_version", about.getAppVersion());
        values.put("app_company", about.getCompany());
        values.put("app_contact", about.getContact());
        values.put("app_email", about.getEmail());
        values.put("app_website", about.getWebsite());
        // An absent policy is stored as "", which hasAbout treats as no policy.
        values.put("privacy_policy", AppConfig.privacyPolicy == null ? "" : AppConfig.privacyPolicy.getContent());
        SQLiteDatabase db = getWritableDatabase();
        // Deleting before inserting keeps at most one row, holding the latest details.
        db.delete(TABLE_ABOUT, null, null);
        db.insert(TABLE_ABOUT, null, values);
    }

    /**
     * Whether app details are stored; if so they are put back into AppConfig (with the privacy
     * policy, unless one is already there) for the about screen to show.
     */
    public boolean hasAbout() {
        Cursor cursor = getReadableDatabase().query(TABLE_ABOUT,
                new String[]{"app_name", "app_logo", "app_description", "app_version", "app_company",
                        "app_contact", "app_email", "app_website", "privacy_policy"},
                null, null, null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                // With no stored row, AppConfig is left unchanged.
                return false;
            }
            AppConfig.about = new AboutItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                    cursor.getString(7));
            String policy = cursor.getString(8);
            // A policy already in AppConfig is not overwritten by the stored one, and a null or
            // empty stored text sets nothing.
            if (AppConfig.privacyPolicy == null && policy != null && !policy.isEmpty()) {
                AppConfig.privacyPolicy = new PolicyItem(policy);
            }
            return true;
        } finally {
            cursor.close();
        }
    }

    // ---- helpers ----

    private ContentValues wallpaperValues(PhotoItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("cid", item.getCid());
        values.put("category_name", item.getCategoryName());
        values.put("image", item.getImage());
        values.put("image_thumb", item.getImageThumb());
        values.put("colors", item.getColors());
        values.put("total_views", item.getTotalViews());
        values.put("total_rate", item.getTotalRate());
        values.put("rate_avg", item.getAverageRating());
        values.put("size", item.getSize());
        values.put("tags", item.getTags());
        values.put("wall_type", item.getWallType());
        values.put("total_download", item.getTotalDownloads());
        values.put("resolution", item.getResolution());
        return values;
    }

    private ArrayList<PhotoItem> queryWallpapers(String set, String catId, String wallType, String colorIds,
                                                 String order, String limit) {
        // Values go into args for the ? placeholders, in the same order as their conditions are
        // appended.
        StringBuilder where = new StringBuilder("set_name=?");
        List<String> args = new ArrayList<>();
        args.add(set);
        // null skips the category condition; the set-based readers pass null.
        if (catId != null) {
            where.append(" AND cid=?");
            args.add(catId);
        }
        // A null or "" type means all types.
        if (wallType != null && !wallType.isEmpty()) {
            where.append(" AND wall_type=?");
            args.add(wallType);
        }
        if (colorIds != null && !colorIds.trim().isEmpty()) {
            // A wallpaper matches when its comma-separated colour ids hold any of the wanted ones.
            StringBuilder anyColour = new StringBuilder();
            for (String colorId : colorIds.split(",")) {
                // Empty pieces, as in "3,,5" or a trailing comma, add no condition.
                if (colorId.trim().isEmpty()) {
                    continue;
                }
                anyColour.append(anyColour.length() == 0 ? "" : " OR ")
                        .append("(',' || REPLACE(colors, ' ', '') || ',') LIKE ?");
                args.add("%," + colorId.trim() + ",%");
            }
            // If every piece was empty, no colour condition is added, so all colours match.
            if (anyColour.length() > 0) {
                where.append(" AND (").append(anyColour).append(")");
            }
        }
        ArrayList<PhotoItem> wallpapers = new ArrayList<>();
        // A null limit leaves the query unlimited; the order comes from the caller.
        Cursor cursor = getReadableDatabase().query(TABLE_WALLPAPERS, WALLPAPER_COLUMNS, where.toString(),
                args.toArray(new String[0]), null, null, order, limit);
        try {
            while (cursor.moveToNext()) {
                // The indices follow WALLPAPER_COLUMNS: the first twelve go to the constructor.
                PhotoItem item = new PhotoItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10),
                        cursor.getString(11));
                item.setTotalDownloads(cursor.getString(12));
                item.setResolution(cursor.getString(13));
                wallpapers.add(item);
            }
        } finally {
            cursor.close();
        }
        return wallpapers;
    }

    private boolean exists(String table, String where, String[] args) {
        // Only whether a row exists matters, so just the _id column and LIMIT 1 are asked for.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"_id"}, where, args, null, null, null, "1");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
