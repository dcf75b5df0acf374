/*
 * Posts a request body to AppConfig.baseUrl on a background thread and reports whether a status
 * reply could be read. onPreExecute calls the listener's onStart, and doInBackground sends the
 * request and parses the reply. onPostExecute then passes the result code, the server's status and
 * its message to onResult on the UI thread.
 */
package app.wallpaper.task;

import android.os.AsyncTask;

import app.wallpaper.listener.StatusListener;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.ServerClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusTask extends AsyncTask<String, String, String> {
    private RequestBody request;
    private String status = "0";
    private String message = "";
    private StatusListener callback;

    public StatusTask(StatusListener callback, RequestBody request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected String doInBackground(String... strings) {
        String response;
        try {
            response = ServerClient.send(AppConfig.baseUrl, request);

            try {
                JSONObject json = new JSONObject(response);
                JSONArray jsonArray = json.getJSONArray("HD_WALLPAPER");
                // If the array has several entries, the last one's success and MSG win. An empty
                // array leaves status "0" and message empty, but still returns "1".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    status = c.getString("success");
                    message = c.getString("MSG");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The returned code says whether sending and parsing worked. It is separate from
                // the server's own success value held in status.
                return "0";
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onResult(result, status, message);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
        super.onPreExecute();
    }
}
