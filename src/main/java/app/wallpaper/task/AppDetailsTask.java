/*
 * Fetches the app's details from AppConfig.baseUrl on a background thread and writes them into
 * static AppConfig fields, then reports the outcome to an AboutListener. onPreExecute calls
 * listener.onStart on the UI thread. doInBackground sends the request and walks every row of the
 * "HD_WALLPAPER" array. onPostExecute hands the listener the result code together with the status
 * and message that the rows left in this task's fields.
 */
package app.wallpaper.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ServerClient;

import app.core.listeners.AboutListener;
import app.wallpaper.item.AboutItem;
import app.wallpaper.item.PolicyItem;

/**
 * App-details request: a data row fills the about details, the privacy policy, the feature flags
 * and the ad ids in AppConfig; a status row (one with "success") gives the server's status and MSG,
 * "-1" when the app is refused.
 */
public class AppDetailsTask extends AsyncTask<String, String, String> {

    private AboutListener listener;
    private RequestBody request;
    /**
     * These defaults reach the listener unchanged when no status row arrives.
     */
    private String success = "0";
    private String message = "";

    public AppDetailsTask(AboutListener listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... strings) {

        try {
            // Any exception from the request or from parsing, including a missing key, goes to the
            // catch below and yields "0".
            String json = ServerClient.send(AppConfig.baseUrl, request);

            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("HD_WALLPAPER");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);

                // A row counts as a status row only when it has "success"; every other row must
                // carry all the detail keys read below.
                if (objJson.has("success")) {
                    success = objJson.getString("success");
                    message = objJson.getString("MSG");
                } else {
                    // Each data row overwrites the shared AppConfig values, so with several data
                    // rows the last one wins. A key missing partway through leaves the fields
                    // already assigned with their new values.
                    AppConfig.about = new AboutItem(objJson.getString("app_name"), objJson.getString("app_logo"),
                            objJson.getString("app_description"), objJson.getString("app_version"),
                            objJson.getString("app_company"), objJson.getString("app_contact"),
                            objJson.getString("app_email"), objJson.getString("app_website"));
                    AppConfig.privacyPolicy = new PolicyItem(objJson.getString("app_privacy_policy"));

                    // Only the exact string "true" turns a flag on, so "TRUE" or "1" leave it off.
                    AppConfig.gifEnabled = objJson.getString("gif_enabled").equals("true");
                    AppConfig.loginEnabled = objJson.getString("login_enabled").equals("true");
                    AppConfig.colorsEnabled = objJson.getString("colors_enabled").equals("true");
                    AppConfig.portraitEnabled = objJson.getString("portrait_enabled").equals("true");
                    AppConfig.landscapeEnabled = objJson.getString("landscape_enabled").equals("true");
                    AppConfig.squareEnabled = objJson.getString("square_enabled").equals("true");
                    // This flag is inverted: "report_enabled" set to "true" makes hideReport
                    // false.
                    AppConfig.hideReport = !objJson.getString("report_enabled").equals("true");
                    AppConfig.autoOpen = objJson.getString("auto_open").equals("true");

                    AppConfig.interstitialAdUnitId = objJson.getString("interstitial_ad_id");
                    AppConfig.bannerAdUnitId = objJson.getString("banner_ad_id");
                    AppConfig.publisherId = objJson.getString("publisher_id");
                }
            }
            // "1" only reports that the response parsed, not that the server accepted the app.
            return "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a failure, success and message still hold whatever a status row parsed before the
        // exception.
        return "0";
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onEnd(s, success, message);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
