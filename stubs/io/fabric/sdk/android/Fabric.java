/*
 * Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served here). with() starts none of the
 * kits it is given; no report leaves the device.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
