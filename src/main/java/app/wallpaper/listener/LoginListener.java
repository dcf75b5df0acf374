package app.wallpaper.listener;

/**
 * Callback of LoginTask: the result, the server's success flag and message, and the logged-in
 * user's id and name.
 */
public interface LoginListener {
    void onStart();

    void onResult(String result, String success, String message, String userId, String name);
}
