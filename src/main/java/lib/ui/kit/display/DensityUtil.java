package lib.ui.kit.display;

import android.content.res.Resources;

/** dp to whole pixels on the device's display. */
public class DensityUtil {
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
