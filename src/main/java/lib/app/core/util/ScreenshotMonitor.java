/*
 * Watches external images through a content observer. On each change it queries the path of the
 * most recently added image and passes it to the listener when it contains "screenshot" in any
 * letter case. start and stop register and unregister the same observer, so they pair up. Setting
 * a null listener drops reports.
 */
package lib.app.core.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/** Watches the gallery and reports each new picture whose path names a screenshot. */
public class ScreenshotMonitor {
    public interface Listener {
        void onScreenshot(String path);
    }

    final Context context;
    Listener listener;
    /**
     * A main-looper Handler makes onChange, and so the listener, run on the UI thread.
     */
    final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            String path = latestPath();
            // There is no de-duplication, so any later change can report the same newest picture
            // again.
            if (path != null && listener != null && path.toLowerCase().contains("screenshot")) {
                listener.onScreenshot(path);
            }
        }
    };

    ScreenshotMonitor(Context context) {
        // The application context keeps the monitor from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public static ScreenshotMonitor create(Context context) {
        return new ScreenshotMonitor(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        // true also delivers changes to descendant URIs.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    String latestPath() {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor, an empty result or any exception all give null.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
