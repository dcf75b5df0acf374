package app.core.listeners;

/**
 * Called once the ad-consent status has been settled or changed.
 */
public interface ConsentListener {
    void onConsentUpdate();
}
