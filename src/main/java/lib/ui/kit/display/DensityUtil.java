package lib.ui.kit.display;

import android.content.res.Resources;

/** dp to pixels on the device's display. */
public class DensityUtil {
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
