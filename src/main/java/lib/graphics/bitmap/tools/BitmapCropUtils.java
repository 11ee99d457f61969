/*
 * Entry points that hand a crop to the image ScreenUtil.cropBitmap, which clamps the rectangle
 * into the source. crop passes recycle false, so the source is never recycled.
 */
package lib.graphics.bitmap.tools;

import android.graphics.Bitmap;

/** Cuts a rectangle out of a bitmap. */
public class BitmapCropUtils {
    public static Bitmap crop(Bitmap source, int x, int y, int width, int height) {
        return cropWithOption(source, x, y, width, height, false);
    }

    public static Bitmap cropWithOption(Bitmap source, int x, int y, int width, int height, boolean recycle) {
        return lib.image.core.bitmap.ScreenUtil.cropBitmap(source, x, y, width, height, recycle);
    }
}
