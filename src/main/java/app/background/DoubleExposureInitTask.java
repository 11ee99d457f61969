/*
 * Runnable that caches the exposure view's layers and the fitted background in static fields of
 * Cam12DoubleExposureActivity. Layer 1 becomes frontLayer and layer 0 becomes backLayer, and
 * fitBitmap of backgroundSource is stored along with its width and height.
 */
package app.background;

import android.graphics.Bitmap;

import com.example.blendexposure.Cam12DoubleExposureActivity;

public class DoubleExposureInitTask implements Runnable {
    public final Cam12DoubleExposureActivity.DoubleExposureWorker callback;

    public DoubleExposureInitTask(Cam12DoubleExposureActivity.DoubleExposureWorker doubleExposureWorker) {
        this.callback = doubleExposureWorker;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            Cam12DoubleExposureActivity.frontLayer = this.callback.activity.exposureView.getLayer(1);
            Cam12DoubleExposureActivity cam12DoubleExposureActivity = this.callback.activity;
            Bitmap bitmap = cam12DoubleExposureActivity.backgroundSource;
            Cam12DoubleExposureActivity.backLayer = cam12DoubleExposureActivity.exposureView.getLayer(0);
            // fitBitmap runs three times on the same source: once for the bitmap and once each for
            // width and height. If any call throws, the fields assigned before it keep their new
            // values.
            Cam12DoubleExposureActivity.backgroundBitmap = this.callback.activity.exposureView.fitBitmap(bitmap);
            Cam12DoubleExposureActivity.backgroundWidth = this.callback.activity.exposureView.fitBitmap(bitmap).getWidth();
            Cam12DoubleExposureActivity.backgroundHeight = this.callback.activity.exposureView.fitBitmap(bitmap).getHeight();
        } catch (Exception ignored) {
        }
    }
}
