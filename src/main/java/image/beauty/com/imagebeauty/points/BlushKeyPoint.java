package image.beauty.com.imagebeauty.points;

import android.graphics.Bitmap;

public class BlushKeyPoint {
    /** Frees bitmap unless it is null or already freed. */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
