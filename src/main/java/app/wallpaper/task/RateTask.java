/*
 * Submits a rating and reports the wallpaper's updated total rate to a RateListener.
 * doInBackground returns true when the "HD_WALLPAPER" reply parses and false on any exception.
 * onPostExecute forwards that flag as the string "true" or "false", along with an empty message
 * and the rate as a float.
 */
package app.wallpaper.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ServerClient;

import app.wallpaper.listener.RateListener;

public class RateTask extends AsyncTask<String, String, Boolean> {

    private RateListener listener;
    private RequestBody request;
    /**
     * Defaults to "0", so a request that fails before any entry is read reports 0.0. Otherwise the
     * last entry's total_rate wins, so "4.5" becomes 4.5f.
     */
    private String rate = "0";

    public RateTask(RateListener listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected Boolean doInBackground(String... strings) {

        String json = ServerClient.send(AppConfig.baseUrl, request);

        try {
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("HD_WALLPAPER");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                rate = objJson.getString("total_rate");
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean s) {
        // Float.parseFloat runs here on the UI thread, after doInBackground has finished writing
        // rate.
        listener.onResult("" + s, "", Float.parseFloat(rate));
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
