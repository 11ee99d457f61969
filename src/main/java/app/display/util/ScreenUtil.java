package app.display.util;

import android.content.res.Resources;

public class ScreenUtil {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return lib.display.util.screen.ScreenUtil.getScreenHeight();
    }

    /** The height of the system navigation bar, 0 where the device has none. */
    public static int navigationBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The whole display (no context here, so the same metrics as above). */
    public static int getRealScreenWidth() {
        return getScreenWidth();
    }

    public static int getRealScreenHeight() {
        return getScreenHeight();
    }
}
