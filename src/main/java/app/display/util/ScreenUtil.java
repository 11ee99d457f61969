package app.display.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;

public class ScreenUtil {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return lib.display.util.screen.ScreenUtil.getScreenHeight();
    }

    /** The height of the system navigation bar, 0 where the device has none. */
    public static int navigationBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The whole display (no context here, so the same metrics as above). */
    public static int getRealScreenWidth() {
        return getScreenWidth();
    }

    public static int getRealScreenHeight() {
        return getScreenHeight();
    }

    public static int getStatusBarHeight() {
        int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? Resources.getSystem().getDimensionPixelSize(id) : 0;
    }

    /** The file a file: URI (or a plain path) names. */
    public static File uriToFile(Uri uri) {
        return new File(uri.getPath());
    }

    /** What the view shows, as a bitmap of its size. */
    public static Bitmap getBitmap(View view) {
        return lib.image.core.bitmap.ScreenUtil.captureView(view);
    }

    public static Bitmap cropBitmap(Bitmap source, int x, int y, int width, int height, boolean recycle) {
        return lib.image.core.bitmap.ScreenUtil.cropBitmap(source, x, y, width, height, recycle);
    }
}
