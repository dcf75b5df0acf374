/*
 * Loads the home screen data in one request: featured, latest and popular wallpapers, categories
 * and colors, all read from a single "HD_WALLPAPER" object. onPreExecute clears the stored latest
 * and featured wallpapers and the stored colors. doInBackground then parses the five arrays in a
 * fixed order, saving wallpapers and colors to the FavoriteStore as it goes, and onPostExecute
 * passes all five lists to the WallpaperListener. The first parse failure stops the work, so only
 * the sections before it are filled.
 */
package app.wallpaper.task;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.FavoriteStore;
import com.dorvaza.utils.ServerClient;

import app.wallpaper.listener.WallpaperListener;
import app.wallpaper.item.CategoryItem;
import app.wallpaper.item.ColorItem;
import app.wallpaper.item.PhotoItem;

public class WallpaperTask extends AsyncTask<String, String, Boolean> {

    private WallpaperListener listener;
    private RequestBody request;
    /**
     * Created from the constructor's Context and shared by onPreExecute on the UI thread and
     * doInBackground on the worker thread.
     */
    private FavoriteStore database;
    /**
     * Filled only by doInBackground and read by onPostExecute. Each list starts empty, so a
     * section that was never reached arrives as an empty list.
     */
    private ArrayList<PhotoItem> featured, latest, popular;
    private ArrayList<CategoryItem> categories;
    private ArrayList<ColorItem> colors;

    public WallpaperTask(Context context, WallpaperListener listener, RequestBody request) {
        database = new FavoriteStore(context);
        this.listener = listener;
        this.request = request;
        featured = new ArrayList<>();
        popular = new ArrayList<>();
        latest = new ArrayList<>();
        categories = new ArrayList<>();
        colors = new ArrayList<>();
    }

    @Override
    protected Boolean doInBackground(String... strings) {

        // Called outside the try blocks, so an exception from the send is not caught in this
        // method.
        String json = ServerClient.send(AppConfig.baseUrl, request);

        try {
            JSONObject mainJson = new JSONObject(json);
            // Here HD_WALLPAPER is an object holding named arrays, not an array of entries as in
            // the other tasks.
            JSONObject jObject = mainJson.getJSONObject("HD_WALLPAPER");
            PhotoItem wallpaperItem;

            try {

                // Declared once for the featured loop; the latest and popular sections declare
                // their own copies.
                String FID, CID, CNAME, WIMG, THUMB, VIEW, RATE, RATE_AVG, WTAGS, w_type;
                JSONArray jFeatured = jObject.getJSONArray("featured_wallpaper");
                for (int i = 0; i < jFeatured.length(); i++) {
                    JSONObject objJson = null;
                    // A missing key in any featured entry returns false at once, leaving the
                    // entries already added in featured and in the store.
                    try {
                        objJson = jFeatured.getJSONObject(i);
                        FID = objJson.getString("id");
                        CID = objJson.getString("cid");
                        CNAME = objJson.getString("category_name");
                        WIMG = objJson.getString("wallpaper_image").replace(" ", "%20");
                        THUMB = objJson.getString("wallpaper_image_thumb").replace(" ", "%20");
                        VIEW = objJson.getString("total_views");
                        RATE = objJson.getString("total_rate");
                        RATE_AVG = objJson.getString("rate_avg");
                        WTAGS = objJson.getString("wall_tags");
                        w_type = objJson.getString("wallpaper_type");
                        // This local String named colors hides the colors list field inside the
                        // loop body.
                        String colors = objJson.getString("wall_colors");
                        // Image and thumbnail paths have their spaces encoded as %20, and the
                        // tenth argument is an empty string.
                        wallpaperItem = new PhotoItem(FID, CID, CNAME, WIMG, THUMB, colors, VIEW, RATE, RATE_AVG, "", WTAGS, w_type);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }

                    featured.add(wallpaperItem);
                    // Saved under the "featured" key, which onPreExecute clears at the start of
                    // the next run.
                    database.saveWallpaper(wallpaperItem, "featured");
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // Reached only when every featured entry parsed, because returning false above skips
            // latest, popular, categories and colors.
            try {
                JSONArray jLatest = jObject.getJSONArray("latest_wallpaper");
                for (int i = 0; i < jLatest.length(); i++) {
                    JSONObject objJson = null;
                    try {
                        String FID, CID, CNAME, WIMG, THUMB, VIEW, RATE, RATE_AVG, WTAGS, w_type;

                        objJson = jLatest.getJSONObject(i);
                        FID = objJson.getString("id");
                        CID = objJson.getString("cid");
                        CNAME = objJson.getString("category_name");
                        WIMG = objJson.getString("wallpaper_image").replace(" ", "%20");
                        THUMB = objJson.getString("wallpaper_image_thumb").replace(" ", "%20");
                        VIEW = objJson.getString("total_views");
                        RATE = objJson.getString("total_rate");
                        RATE_AVG = objJson.getString("rate_avg");
                        WTAGS = objJson.getString("wall_tags");
                        w_type = objJson.getString("wallpaper_type");
                        String colors = objJson.getString("wall_colors");

                        wallpaperItem = new PhotoItem(FID, CID, CNAME, WIMG, THUMB, colors, VIEW, RATE, RATE_AVG, "", WTAGS, w_type);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }

                    // Saved under "latest", a key that onPreExecute clears before each run.
                    database.saveWallpaper(wallpaperItem, "latest");
                    latest.add(wallpaperItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            try {
                JSONArray jPopular = jObject.getJSONArray("popular_wallpaper");
                for (int i = 0; i < jPopular.length(); i++) {
                    // This section has no per-entry try, so a bad entry falls to the section's
                    // catch, which also returns false.
                    JSONObject objJson = jPopular.getJSONObject(i);

                    String FID, CID, CNAME, WIMG, THUMB, VIEW, RATE, RATE_AVG, WTAGS, w_type;

                    FID = objJson.getString("id");
                    CID = objJson.getString("cid");
                    CNAME = objJson.getString("category_name");
                    WIMG = objJson.getString("wallpaper_image").replace(" ", "%20");
                    THUMB = objJson.getString("wallpaper_image_thumb").replace(" ", "%20");
                    VIEW = objJson.getString("total_views");
                    RATE = objJson.getString("total_rate");
                    RATE_AVG = objJson.getString("rate_avg");
                    WTAGS = objJson.getString("wall_tags");
                    w_type = objJson.getString("wallpaper_type");
                    String colors = objJson.getString("wall_colors");

                    wallpaperItem = new PhotoItem(FID, CID, CNAME, WIMG, THUMB, colors, VIEW, RATE, RATE_AVG, "", WTAGS, w_type);
                    database.saveWallpaper(wallpaperItem, "latest");
                    popular.add(wallpaperItem);

                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            try {
                // Categories are only collected in memory; this task neither clears nor saves them
                // in the store.
                JSONArray jCategory = jObject.getJSONArray("wallpaper_category");
                for (int i = 0; i < jCategory.length(); i++) {
                    JSONObject objJson = jCategory.getJSONObject(i);

                    String cid = objJson.getString("cid");
                    String categoryName = objJson.getString("category_name");
                    String categoryImage = objJson.getString("category_image").replace(" ", "%20");
                    String categoryImageThumb = objJson.getString("category_image_thumb").replace(" ", "%20");
                    String categoryWall = objJson.getString("category_total_wall");
                    CategoryItem category = new CategoryItem(cid, categoryName, categoryImage, categoryImageThumb, categoryWall);
                    categories.add(category);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            try {
                // The last section. A failure here still delivers the four earlier lists in full,
                // but with "false" as the result.
                JSONArray jColors = jObject.getJSONArray("wallpaper_colors");
                for (int i = 0; i < jColors.length(); i++) {
                    JSONObject objJson = jColors.getJSONObject(i);

                    String color_id = objJson.getString("color_id");
                    String color_name = objJson.getString("color_name");
                    String color_code = objJson.getString("color_code");
                    ColorItem color = new ColorItem(color_id, color_name, color_code);
                    colors.add(color);
                    // Each color is stored right after it is parsed, refilling the set cleared in
                    // onPreExecute.
                    database.saveColor(color);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // Reached only when all five sections parsed without an exception.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean s) {
        // The Boolean is turned into the string "true" or "false" before it reaches the listener.
        listener.onResult("" + s, featured, latest, popular, categories, colors);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the request is sent, so the store holds nothing under these
        // keys while the download is in progress.
        database.clearWallpapers("latest");
        database.clearWallpapers("featured");
        database.clearColors();
        listener.onStart();
        super.onPreExecute();
    }
}
