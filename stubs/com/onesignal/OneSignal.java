/*
 * Stand-in for the OneSignal push SDK's com.onesignal.OneSignal (not served here). Nothing is
 * registered and no push arrives; the subscription is kept as it was last set.
 */
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    private static boolean subscribed = true;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    public static final class Builder {

        private Builder() {
        }

        /** Nothing is subscribed here, so there is nothing to unsubscribe. */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        /** Registers nothing: there is no push service to reach. */
        public void init() {
        }
    }
}
