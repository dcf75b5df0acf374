package app.core.listeners;

/**
 * Callback of the app-details task: onStart before the request, onEnd after it with the task's
 * result, the server's status ("-1" when the app is refused) and its message.
 */
public interface AboutListener {
    void onStart();

    void onEnd(String result, String status, String message);
}
