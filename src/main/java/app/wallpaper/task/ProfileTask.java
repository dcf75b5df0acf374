/*
 * Loads the signed-in user's profile. doInBackground posts the request and builds a UserInfo from
 * the "HD_WALLPAPER" entries, then onPostExecute tells the StatusListener the outcome. onResult
 * runs only after doInBackground returns, so a listener can read the new profile from
 * AppConfig.user inside onResult.
 */
package app.wallpaper.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ServerClient;

import app.wallpaper.listener.StatusListener;
import app.wallpaper.item.UserInfo;

/**
 * Fetches the profile and stores it globally in AppConfig.user instead of passing it to the
 * listener.
 */
public class ProfileTask extends AsyncTask<String, String, String> {

    private StatusListener listener;
    private RequestBody request;
    private String success = "0";
    /**
     * Never assigned in this class, so onResult always receives "" here.
     */
    private String message = "";

    public ProfileTask(StatusListener listener, RequestBody request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... strings) {

        try {
            String json = ServerClient.send(AppConfig.baseUrl, request);

            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("HD_WALLPAPER");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);

                success = objJson.getString("success");
                // A missing user_id, name, email or phone makes getString throw. That ends the
                // loop and returns "0", and AppConfig.user is not replaced by that entry.
                String userId = objJson.getString("user_id");
                if (userId != null) {
                    String name = objJson.getString("name");
                    String email = objJson.getString("email");
                    String phone = objJson.getString("phone");
                    // Assigned on the worker thread; with several entries, the last entry's
                    // profile is kept.
                    AppConfig.user = new UserInfo(userId, name, email, phone);
                } else {
                    success = "0";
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
        listener.onResult(s, success, message);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
