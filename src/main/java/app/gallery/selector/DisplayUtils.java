/*
 * Converts dp to whole pixels by screen density, rounded: 10 dp at density 2.5 gives 25.
 */
package app.gallery.selector;

import android.content.Context;

public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
