package app.camera.core.main.util;

import android.content.res.Resources;

public class ScreenUtils {
    /** How far the effect panel sits below its shown place: its 220 dp height. */
    public static float getEffectPanelOffset() {
        return 220f * Resources.getSystem().getDisplayMetrics().density;
    }
}
