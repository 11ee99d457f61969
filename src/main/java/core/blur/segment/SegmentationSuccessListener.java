package core.blur.segment;

import com.bramerel.blur.Cam12BlurActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import app.vision.model.selfie.mask.SegmentMask;

/** Hands the blur screen the subject the AI mode keeps sharp: the picture's pixels where the mask holds it. */
public class SegmentationSuccessListener implements OnSuccessListener<SegmentMask> {
    final Cam12BlurActivity activity;
    final int height;
    final int width;
    final int[] maskPixels;
    final int[] pixels;

    public SegmentationSuccessListener(Cam12BlurActivity activity, int height, int width, int[] maskPixels, int[] pixels) {
        this.activity = activity;
        this.height = height;
        this.width = width;
        this.maskPixels = maskPixels;
        this.pixels = pixels;
    }

    @Override
    public void onSuccess(SegmentMask mask) {
        activity.maskBitmap = app.cutout.SegmentationSuccessListener.cutout(mask, height, width, maskPixels, pixels);
        activity.segmentationDone = true;
    }
}
