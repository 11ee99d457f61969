package app.display.util;

import android.content.res.Resources;

public class ScreenUtil {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return lib.display.util.screen.ScreenUtil.getScreenHeight();
    }

    /** The whole display (no context here, so the same metrics as above). */
    public static int getRealScreenWidth() {
        return getScreenWidth();
    }

    public static int getRealScreenHeight() {
        return getScreenHeight();
    }
}
