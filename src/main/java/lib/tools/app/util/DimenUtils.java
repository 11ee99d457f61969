package lib.tools.app.util;

import lib.ui.kit.display.DensityUtil;

/** dp to whole pixels (the sticker's name for DensityUtil.dpToPx). */
public class DimenUtils {
    public static int dp(float dp) {
        return DensityUtil.dpToPx(dp);
    }
}
