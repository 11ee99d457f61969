package app.cutout;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.OnSuccessListener;
import com.jalrevik.Cam12CutOutActivity;

import app.vision.model.selfie.mask.SegmentMask;

/** Hands the cutout screen its auto cutout: the picture's pixels where the mask holds the subject. */
public class SegmentationSuccessListener implements OnSuccessListener<SegmentMask> {
    final Cam12CutOutActivity activity;
    final int height;
    final int width;
    final int[] colors;
    final int[] pixels;

    public SegmentationSuccessListener(Cam12CutOutActivity activity, int height, int width, int[] colors, int[] pixels) {
        this.activity = activity;
        this.height = height;
        this.width = width;
        this.colors = colors;
        this.pixels = pixels;
    }

    @Override
    public void onSuccess(SegmentMask mask) {
        activity.pendingFilterBean = cutout(mask, height, width, colors, pixels);
        activity.segmentationDone = true;
    }

    /**
     * Each pixel kept where the mask's confidence is above 0.3, else transparent, into colors; null
     * when the mask doesn't fit the picture or memory runs out.
     */
    public static Bitmap cutout(SegmentMask mask, int height, int width, int[] colors, int[] pixels) {
        try {
            if (mask.width != width || mask.height != height) {
                return null;
            }
            mask.buffer.rewind();
            for (int i = 0; i < width * height; i++) {
                colors[i] = mask.buffer.getFloat() > 0.3f ? pixels[i] : 0;
            }
            return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }
}
