/*
 * Stand-in for the support library's android.support.v4.content.res.ResourcesCompat (not served
 * here), which ShowcaseView 5.4.3 (StandardShowcaseDrawer) calls at run time: only the method it
 * calls.
 */
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {

    private ResourcesCompat() {
    }

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
