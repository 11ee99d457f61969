// Stand-in for an ads SDK preloader: no ad network here, so nothing is ever loaded.
package app.consent.core;

import android.app.Activity;
import android.content.Context;

public class AdPreloader {
    public static AdPreloader instance;
    public static boolean initialized;
    public int preloads;

    public AdPreloader(Context context) {
    }

    public static synchronized AdPreloader getInstance(Context context) {
        if (instance == null) {
            instance = new AdPreloader(context);
        }
        return instance;
    }

    /** Asks for an ad: none fills. */
    public void preload(Activity activity) {
        preloads++;
    }
}
