/*
 * Posts a request body and passes the server's reply status to a StatusListener. It calls onStart
 * before the network work and onResult after it, both on the UI thread. The reply is expected as
 * an "HD_WALLPAPER" array whose entries each hold success and MSG.
 */
package app.wallpaper.task;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ServerClient;

import app.wallpaper.listener.StatusListener;

public class PostTask extends AsyncTask<String, String, String> {

    private StatusListener listener;
    private RequestBody request;
    private String success = "0";
    private String message = "";

    public PostTask(StatusListener listener, RequestBody request) {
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

                // Later entries replace earlier ones; with an empty array the defaults "0" and ""
                // are reported.
                success = objJson.getString("success");
                message = objJson.getString("MSG");
            }

            // The first argument to onResult is "1" whenever parsing completed and "0" when any
            // exception occurred, whatever the server's own success value.
            return "1";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result, success, message);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
