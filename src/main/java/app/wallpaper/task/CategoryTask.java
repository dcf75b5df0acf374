/*
 * Downloads the category list and turns each record of the "HD_WALLPAPER" array into a
 * CategoryItem, which is kept in memory and also written to a FavoriteStore. onPreExecute empties
 * the stored categories and calls onStart before the fetch, so afterwards the store holds only
 * this reply's categories. onPostExecute passes the task result, the server status and the list to
 * ApiResponseListener.onResult.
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

import app.wallpaper.listener.ApiResponseListener;
import app.wallpaper.item.CategoryItem;

public class CategoryTask extends AsyncTask<String, String, String> {

    private ApiResponseListener listener;
    private RequestBody request;
    private ArrayList<CategoryItem> categories;
    /**
     * Built from the Context given to the constructor, then used from onPreExecute on the UI
     * thread and from doInBackground on the worker thread.
     */
    private FavoriteStore database;
    private String success = "0";
    private String message = "";

    public CategoryTask(Context context, ApiResponseListener listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
        categories = new ArrayList<>();
        database = new FavoriteStore(context);
    }

    @Override
    protected String doInBackground(String... strings) {

        try {
            String json = ServerClient.send(AppConfig.baseUrl, request);

            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("HD_WALLPAPER");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                // An entry with a "success" key is a status record rather than a category, so it
                // sets success and message instead of adding to the list.
                if (!objJson.has("success")) {
                    String cid = objJson.getString("cid");
                    String categoryName = objJson.getString("category_name");
                    // Spaces in image paths become %20, so "a b.jpg" turns into "a%20b.jpg"; no
                    // other characters are changed.
                    String categoryImage = objJson.getString("category_image").replace(" ", "%20");
                    String categoryImageThumb = objJson.getString("category_image_thumb").replace(" ", "%20");
                    String categoryWall = objJson.getString("category_total_wall");
                    CategoryItem category = new CategoryItem(cid, categoryName, categoryImage, categoryImageThumb, categoryWall);
                    categories.add(category);
                    // Each category is saved as soon as it is parsed. A failure on a later entry
                    // therefore leaves the earlier ones in the list and in the store, and they
                    // still reach the listener with the "0" result.
                    database.saveCategory(category);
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
        listener.onResult(s, success, message, categories);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        database.clearCategories();
        listener.onStart();
        super.onPreExecute();
    }
}
