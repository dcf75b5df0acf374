package app.wallpaper.listener;

/**
 * Callback of the tasks that post one request and get back a status: onStart before the request,
 * onResult after it with the task's own result ("1"/"0" or the reply), the server's success flag
 * and its message.
 */
public interface StatusListener {
    void onStart();

    void onResult(String result, String success, String message);
}
