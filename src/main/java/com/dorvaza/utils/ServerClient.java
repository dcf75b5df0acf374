package com.dorvaza.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends API requests: the form body built by ImageHelper.getApiRequest is POSTed to the API URL
 * and the reply text is handed back for the tasks to parse. Callers run it off the UI thread.
 */
public class ServerClient {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private ServerClient() {
    }

    /**
     * POSTs the body to the URL. Returns the reply text, or null when the request fails or the
     * server answers with an error status; the callers' JSON parsing then takes its failure path.
     */
    public static String send(String url, RequestBody body) {
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                return null;
            }
            return responseBody.string();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
