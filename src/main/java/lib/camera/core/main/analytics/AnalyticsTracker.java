// Stand-in for an ads/analytics SDK: no ad network here; it only keeps its activity and listener.
package lib.camera.core.main.analytics;

import android.app.Activity;

import lib.camera.app.core.listener.callback.CameraListener;

public class AnalyticsTracker {
    public final Activity activity;
    public final CameraListener listener;

    public AnalyticsTracker(Activity activity, CameraListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
