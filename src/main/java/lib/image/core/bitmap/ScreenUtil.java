package lib.image.core.bitmap;

import android.graphics.Bitmap;

/** Bitmap helpers for screens that capture their own views. */
public class ScreenUtil {
    /**
     * The part of the bitmap at x, y of width by height, kept inside the bitmap; the source is
     * recycled when asked and it is not the result itself.
     */
    public static Bitmap cropBitmap(Bitmap source, int x, int y, int width, int height, boolean recycle) {
        int left = Math.max(0, Math.min(x, source.getWidth() - 1));
        int top = Math.max(0, Math.min(y, source.getHeight() - 1));
        Bitmap result = Bitmap.createBitmap(source, left, top,
                Math.max(1, Math.min(width, source.getWidth() - left)),
                Math.max(1, Math.min(height, source.getHeight() - top)));
        if (recycle && result != source) {
            source.recycle();
        }
        return result;
    }
}
