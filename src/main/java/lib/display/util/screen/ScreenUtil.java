package lib.display.util.screen;

import android.content.res.Resources;

/** The device's display size in pixels. */
public class ScreenUtil {
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
