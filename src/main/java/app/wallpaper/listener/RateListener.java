package app.wallpaper.listener;

/**
 * Callback of the rating tasks: "true"/"false" for success, a message and the rating.
 */
public interface RateListener {
    void onStart();

    void onResult(String success, String message, float rate);
}
