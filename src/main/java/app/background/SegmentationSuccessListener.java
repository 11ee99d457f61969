/*
 * Turns a segmentation mask into a cutout bitmap for Cam12DoubleExposureActivity. For pixels
 * inside the mask's width and height, the mask buffer is read as one float per pixel. The original
 * pixel is kept where confidence passes the threshold and made transparent otherwise. The result
 * goes into a new ARGB_8888 bitmap of columns x rows, and useAlternateBitmap is set true. A null
 * mask, any exception or an OutOfMemoryError falls back to the uncut bitmap with the flag false,
 * and segmentationDone is set last in every case.
 */
package app.background;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.jalrevik.Cam12CutOutEditActivity;
import com.example.blendexposure.Cam12DoubleExposureActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import app.vision.model.selfie.mask.SegmentMask;

import java.nio.ByteBuffer;

public class SegmentationSuccessListener implements OnSuccessListener {
    public final SegmentationTask task;
    /**
     * rows and columns are the source bitmap's height and width. pixels and maskPixels are flat
     * arrays of rows*columns entries, indexed columns*row+column.
     */
    public final int rows;
    public final int columns;
    public final int[] maskPixels;
    public final int[] pixels;
    public final Bitmap fallbackBitmap;

    public SegmentationSuccessListener(SegmentationTask segmentationTask, int rows, int columns, int[] maskPixels, int[] pixels, Bitmap bitmap) {
        this.task = segmentationTask;
        this.rows = rows;
        this.columns = columns;
        this.maskPixels = maskPixels;
        this.pixels = pixels;
        this.fallbackBitmap = bitmap;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        SegmentMask mask = (SegmentMask) obj;
        try {
            if (mask != null) {
                ByteBuffer byteBuffer = mask.buffer;
                int maskWidth = mask.width;
                int maskHeight = mask.height;
                // RectF.contains includes the left and top edges but excludes the right and
                // bottom. A 256x256 mask therefore covers columns and rows 0 through 255.
                RectF rectF = new RectF(0, 0, maskWidth, maskHeight);
                // Keep a pixel only where the mask confidence is above 0.3
                for (int row = 0; row < this.rows; row++) {
                    for (int column = 0; column < this.columns; column++) {
                        int index = (this.columns * row) + column;
                        if (rectF.contains((float) column, (float) row)) {
                            // getFloat advances the buffer by four bytes only for pixels inside
                            // the mask, so the reads follow row-major order at the mask's width,
                            // not the bitmap's.
                            if (byteBuffer.getFloat() > 0.3) {
                                this.maskPixels[index] = this.pixels[index];
                            } else {
                                this.maskPixels[index] = Color.TRANSPARENT;
                            }
                        } else {
                            // Pixels beyond the mask get 0, the same value as Color.TRANSPARENT.
                            this.maskPixels[index] = 0;
                        }
                    }
                }
                Cam12DoubleExposureActivity cam12DoubleExposureActivity = this.task.callback.activity;
                cam12DoubleExposureActivity.cutoutBitmap = Bitmap.createBitmap(this.columns, this.rows, Bitmap.Config.ARGB_8888);
                Cam12DoubleExposureActivity cam12DoubleExposureActivity2 = this.task.callback.activity;
                cam12DoubleExposureActivity2.cutoutBitmap.setPixels(this.maskPixels, 0, this.columns, 0, 0, this.columns, this.rows);
                Cam12CutOutEditActivity.useAlternateBitmap = true;
            } else {
                Cam12DoubleExposureActivity cam12DoubleExposureActivity3 = this.task.callback.activity;
                cam12DoubleExposureActivity3.cutoutBitmap = this.fallbackBitmap;
                Cam12CutOutEditActivity.useAlternateBitmap = false;
            }
        } catch (Exception | OutOfMemoryError ignored) {
            Cam12DoubleExposureActivity cam12DoubleExposureActivity4 = this.task.callback.activity;
            cam12DoubleExposureActivity4.cutoutBitmap = this.fallbackBitmap;
            Cam12CutOutEditActivity.useAlternateBitmap = false;
        }
        this.task.callback.activity.segmentationDone = true;
    }
}
