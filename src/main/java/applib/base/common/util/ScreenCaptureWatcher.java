package applib.base.common.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/** Watches the media store for new screenshots while an activity is open and tells its listener. */
public class ScreenCaptureWatcher {
    public interface Listener {
        void onCapture(Uri uri);
    }

    private final Activity activity;
    private Listener listener;
    private ContentObserver observer;

    private ScreenCaptureWatcher(Activity activity) {
        this.activity = activity;
    }

    public static ScreenCaptureWatcher of(Activity activity) {
        return new ScreenCaptureWatcher(activity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (listener != null && uri != null && uri.toString().toLowerCase().contains("screenshot")) {
                    listener.onCapture(uri);
                }
            }
        };
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void release() {
        if (observer != null) {
            activity.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        listener = null;
    }
}
