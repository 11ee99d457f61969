package app.display.metrics;

import android.content.Context;

/** dp to pixels on the context's display. */
public class DensityUtils {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
