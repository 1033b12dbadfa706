/*
 * Returns a dimension resource as a whole pixel size for the given context.
 */
package indian.browser.indianbrowser.utils;

import android.content.Context;

/**
 * Reads resource values.
 */
public class ResourceUtils {

    public static int dimen(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
