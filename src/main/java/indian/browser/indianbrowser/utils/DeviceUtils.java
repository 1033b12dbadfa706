/*
 * Returns the screen width in pixels, read from the context's current display metrics.
 */
package indian.browser.indianbrowser.utils;

import android.content.Context;

/**
 * Facts about the device's screen.
 */
public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
