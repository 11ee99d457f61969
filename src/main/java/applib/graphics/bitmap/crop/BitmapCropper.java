package applib.graphics.bitmap.crop;

import android.graphics.Bitmap;

/** Cuts a rectangle out of a bitmap (kept inside it), recycling the source when asked. */
public class BitmapCropper {
    public static Bitmap crop(Bitmap source, int x, int y, int width, int height, boolean recycle) {
        return lib.image.core.bitmap.ScreenUtil.cropBitmap(source, x, y, width, height, recycle);
    }
}
