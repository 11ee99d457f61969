package core.base.util.settings;

import android.content.Context;
import android.content.res.Resources;

/**
 * App-wide display settings read once at start. A status bar taller than the standard 24 dp marks
 * a screen with a notch or cut-out, whose top bars need their margin adjusted.
 */
public class AppSettings {
    private static boolean tallStatusBar;

    public static void init(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        tallStatusBar = height > Math.round(24 * res.getDisplayMetrics().density);
    }

    public static boolean needTopMarginAdjust() {
        return tallStatusBar;
    }
}
