/*
 * Static screen helpers: size from the system resources, navigation bar height from the platform
 * dimen, and tablet class from the screen layout bits.
 */
package lib.camera.core.app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen size and kind of the device. */
public class DeviceInfo {
    /**
     * These three fields are read once when the class loads and do not follow rotation, whereas
     * the getters below re-read the metrics on each call.
     */
    public static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    public static int screenWidth = metrics.widthPixels;
    public static int screenHeight = metrics.heightPixels;
    public static boolean isTablet;
    public static boolean hasNotch;
    public static boolean hasNavigationBar;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the platform does not define the dimen.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isTablet(Context context) {
        // Large and xlarge layouts count as tablets; small and normal do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Whether the camera is held by someone else: a non-zero camera state. */
    public static boolean isBusy(int cameraState) {
        return cameraState != 0;
    }

    /** Restricted devices get no ads: none here. */
    public static boolean isRestricted(Context context) {
        return false;
    }
}
