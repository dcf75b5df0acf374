package app.wallpaper.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ServerClient;

import app.wallpaper.listener.RateListener;

/**
 * Sends a rating; the listener gets "true" when the reply parsed, the server's MSG (it contains
 * "already" when this device rated the item before) and the item's new average from "rate_avg".
 */
public class RatingSubmitTask extends AsyncTask<String, String, Boolean> {

    private RateListener listener;
    private RequestBody request;
    private String message = "";
    private float rate = 0.0f;

    public RatingSubmitTask(RateListener listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected Boolean doInBackground(String... strings) {

        try {
            String json = ServerClient.send(AppConfig.baseUrl, request);

            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("HD_WALLPAPER");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                message = objJson.getString("MSG");
                // Parsed here, off the UI thread, so a non-numeric average takes the failure path.
                rate = Float.parseFloat(objJson.getString("rate_avg"));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean s) {
        listener.onResult("" + s, message, rate);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
