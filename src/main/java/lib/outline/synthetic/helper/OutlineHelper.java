/*
 * Stores a boolean in the app's default shared preferences and wraps StringBuilder creation.
 */
package lib.outline.synthetic.helper;

import android.content.Context;
import android.preference.PreferenceManager;

public class OutlineHelper {
    public static void putBooleanPref(Context context, String key, boolean value) {
        // apply queues the disk write and returns at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
