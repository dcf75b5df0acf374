/*
 * Submits a login request and reports the outcome, with the user's id and name, through a
 * LoginListener. doInBackground reads the reply's "HD_WALLPAPER" entries, and the collected fields
 * go to onResult on the UI thread.
 */
package app.wallpaper.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ServerClient;

import app.wallpaper.listener.LoginListener;

public class LoginTask extends AsyncTask<String, String, String> {

    private LoginListener listener;
    private RequestBody request;
    /**
     * Stay empty unless an entry reports success "1".
     */
    private String userId = "";
    private String name = "";
    private String success = "0";
    private String message = "";


    public LoginTask(LoginListener listener, RequestBody request) {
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
                // A successful entry supplies user_id and name but no MSG, and a failed entry
                // supplies only MSG. After a successful login, message therefore stays "".
                if (success.equals("1")) {
                    userId = objJson.getString("user_id");
                    name = objJson.getString("name");
                } else {
                    message = objJson.getString("MSG");
                }
            }

            // Returned whenever the reply parses, including a rejected login, so callers must
            // check success for the login outcome.
            return "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String s) {
        listener.onResult(s, success, message, userId, name);
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
