package app.support.lib.helper;

import android.content.SharedPreferences;

/** Small number and preference helpers. */
public class CommonHelpers {
    /** cur out of total as a whole number on the given scale, e.g. 50 of 200 on 100 gives 25. */
    public static int percent(float cur, float total, float unit, float scale) {
        if (total <= 0) {
            return 0;
        }
        return (int) (cur / (total * unit) * scale);
    }

    public static void putCurrentTime(SharedPreferences.Editor editor, String key) {
        editor.putLong(key, System.currentTimeMillis()).apply();
    }
}
