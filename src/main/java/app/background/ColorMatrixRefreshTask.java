/*
 * Runnable that pushes the ColorMatrixFragment's current source bitmap into its blend view, with a
 * source rectangle covering the whole bitmap. For a 1080x1920 image that is 0,0 to 1080,1920.
 * Nothing happens while sourceBitmap is null.
 */
package app.background;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.example.blendexposure.ColorMatrixFragment;

public class ColorMatrixRefreshTask implements Runnable {
    public final ColorMatrixFragment fragment;

    public ColorMatrixRefreshTask(ColorMatrixFragment colorMatrixFragment) {
        this.fragment = colorMatrixFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        ColorMatrixFragment colorMatrixFragment = this.fragment;
        Bitmap bitmap = colorMatrixFragment.sourceBitmap;
        if (bitmap != null) {
            colorMatrixFragment.blendView.setSrcBitmap(bitmap, new RectF(0, 0, this.fragment.sourceBitmap.getWidth(), this.fragment.sourceBitmap.getHeight()));
        }
    }
}
