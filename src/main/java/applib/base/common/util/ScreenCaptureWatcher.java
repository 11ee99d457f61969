/*
 * startWatch registers a content observer on external images. For each changed entry, the observer
 * decides from its URI text or its display name whether it is a screenshot, and only then passes
 * it to the listener. release undoes the registration and drops the listener. The listener can be
 * set or replaced at any time and is checked for null on every change.
 */
package applib.base.common.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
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
        // The handler on the main looper makes onChange, and with it the name query and the
        // listener, run on the main thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (listener != null && uri != null && isScreenshot(uri)) {
                    listener.onCapture(uri);
                }
            }
        };
        // true also reports changes to descendant URIs, which is how single image entries arrive
        // here.
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    private boolean isScreenshot(Uri uri) {
        // The cheap text test runs first; the query below runs only when the URI itself does not
        // mention a screenshot.
        if (uri.toString().toLowerCase().contains("screenshot")) {
            return true;
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                return name != null && name.toLowerCase().contains("screenshot");
            }
        } catch (SecurityException e) {
            // Without permission to read the media store, the entry is treated as not being a
            // screenshot.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public void release() {
        if (observer != null) {
            activity.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        listener = null;
    }
}
