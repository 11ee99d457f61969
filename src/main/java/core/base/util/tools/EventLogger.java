package core.base.util.tools;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Logs a named analytics event without parameters. */
public class EventLogger {
    public static void logEvent(Context context, String event) {
        FirebaseAnalytics.getInstance(context).logEvent(event, null);
    }
}
