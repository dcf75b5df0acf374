/*
 * Fetches a list of GIF wallpapers and delivers them to a GifListener as WallItem objects.
 * onPreExecute calls onStart first. doInBackground posts the request and splits the "HD_WALLPAPER"
 * array into GIF records and a status record. onPostExecute then passes the task result, status,
 * message and list in one onResult call. Nothing is stored locally.
 */
package app.wallpaper.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ServerClient;

import app.wallpaper.listener.GifListener;
import app.wallpaper.item.WallItem;

public class GifTask extends AsyncTask<String, String, String> {

    private String success = "0";
    private String message = "";
    private GifListener listener;
    private ArrayList<WallItem> gifs;
    private RequestBody request;

    public GifTask(GifListener listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
        gifs = new ArrayList<>();
    }

    @Override
    protected String doInBackground(String... strings) {

        // The send call sits outside the try, so anything it throws is not caught by this method's
        // handler.
        String json = ServerClient.send(AppConfig.baseUrl, request);

        try {
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("HD_WALLPAPER");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                // Entries without a "success" key are GIF records; an entry that has it carries
                // the server status and message.
                if (!objJson.has("success")) {
                    String gifId = objJson.getString("id");
                    String gifImage = objJson.getString("gif_image").replace(" ", "%20");
                    String totalViews = objJson.getString("total_views");
                    String totalRate = objJson.getString("total_rate");
                    String rateAvg = objJson.getString("rate_avg");
                    String gifTags = objJson.getString("gif_tags");
                    // The sixth constructor argument is an empty string, and the tags are passed
                    // last.
                    WallItem gif = new WallItem(gifId, gifImage, totalViews, totalRate, rateAvg, "", gifTags);
                    gifs.add(gif);
                } else {
                    success = objJson.getString("success");
                    message = objJson.getString("MSG");
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onResult(s, success, message, gifs);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
