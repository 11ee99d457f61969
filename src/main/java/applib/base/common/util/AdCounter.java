package applib.base.common.util;

import android.content.Context;
import android.preference.PreferenceManager;

/** Counts events (such as entries to the editor) in the preferences, under "count_" + name. */
public class AdCounter {
    public static int count(Context context, String name) {
        int count = PreferenceManager.getDefaultSharedPreferences(context).getInt("count_" + name, 0) + 1;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("count_" + name, count).apply();
        return count;
    }
}
