/*
 * Fetches a list of wallpapers by posting a request body to AppConfig.baseUrl on a background
 * thread, then parses the HD_WALLPAPER array into PhotoItem objects. The listener's onEmpty runs
 * first, on the UI thread. Later, onResponse receives the result code, the server status and
 * message, and the collected list. As with any AsyncTask, an instance can be executed only once.
 */
package app.wallpaper.task;

import android.os.AsyncTask;

import app.wallpaper.listener.WallpaperResponseListener;
import app.wallpaper.item.PhotoItem;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ServerClient;
import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperListTask extends AsyncTask<String, String, String> {
    private WallpaperResponseListener callback;
    private RequestBody request;
    private String status = "0";
    private String message = "";
    private ArrayList<PhotoItem> wallpapers;

    public WallpaperListTask(WallpaperResponseListener callback, RequestBody request) {
        this.callback = callback;
        this.request = request;
        wallpapers = new ArrayList<>();
    }

    @Override
    protected String doInBackground(String... strings) {
        String response;
        PhotoItem w;
        // This call sits outside the try, so only failures from parsing onward are turned into
        // "0".
        response = ServerClient.send(AppConfig.baseUrl, request);
        try {
            JSONObject json = new JSONObject(response);
            JSONArray jsonArray = json.getJSONArray("HD_WALLPAPER");
            // Status entries and wallpaper entries can share one array; the success key tells them
            // apart.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                // an entry carrying "success" is a status entry, not a wallpaper
                if (c.has("success")) {
                    status = c.getString("success");
                    message = c.getString("MSG");
                } else {
                    String wallId = c.getString("id");
                    String catId = c.getString("cid");
                    String catName = c.getString("category_name");
                    String imgPath = c.getString("wallpaper_image");
                    // Spaces become %20 so the paths work as URLs; other characters are left as
                    // received.
                    imgPath = imgPath.replace(" ", "%20");
                    String imgThumb = c.getString("wallpaper_image_thumb");
                    imgThumb = imgThumb.replace(" ", "%20");
                    String views = c.getString("total_views");
                    String dtotal = c.getString("total_rate");
                    String avg = c.getString("rate_avg");
                    // The reply carries no size, so it is always empty here.
                    String size = "";
                    String tags = c.getString("wall_tags");
                    String wallType = c.getString("wallpaper_type");
                    String colors = c.getString("wall_colors");

                    w = new PhotoItem(wallId, catId, catName, imgPath, imgThumb, colors, views, dtotal, avg, size,
                            tags, wallType);
                    // Entries parsed before an exception stay in wallpapers and still reach
                    // onResponse, together with result "0".
                    wallpapers.add(w);
                }
            }
            // An empty array still gives "1", with an empty list and status left at "0".
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onResponse(result, status, message, wallpapers);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        callback.onEmpty();
        super.onPreExecute();
    }
}
