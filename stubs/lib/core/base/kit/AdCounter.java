package lib.core.base.kit;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

// Stand-in for the ad counter SDK: events are logged, interstitials never fill.
public class AdCounter {
    public static void logEvent(Context context, String event) {
        Log.d("AdCounter", event);
    }

    public static void showAd(Activity activity, String placement) {
        Log.d("AdCounter", "no ad for " + placement);
    }
}
