/*
 * Runnable that passes the BackgroundFragment's source bitmap to its blend view together with a
 * RectF spanning the full bitmap, for example 0,0,720,1280 for a 720x1280 image. It does nothing
 * while sourceBitmap is null.
 */
package app.background;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.example.blendexposure.BackgroundFragment;

public class PreviewRefreshTask implements Runnable {
    public final BackgroundFragment fragment;

    public PreviewRefreshTask(BackgroundFragment backgroundFragment) {
        this.fragment = backgroundFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        BackgroundFragment backgroundFragment = this.fragment;
        Bitmap bitmap = backgroundFragment.sourceBitmap;
        if (bitmap != null) {
            backgroundFragment.blendView.setSrcBitmap(bitmap, new RectF(0, 0, this.fragment.sourceBitmap.getWidth(), this.fragment.sourceBitmap.getHeight()));
        }
    }
}
