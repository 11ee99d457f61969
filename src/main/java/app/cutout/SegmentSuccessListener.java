/*
 * On segmentation success, stores the cutout bitmap in the cutout editor and marks segmentDone.
 */
package app.cutout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.jalrevik.Cam12CutOutEditActivity;

import app.vision.model.selfie.mask.SegmentMask;

/** Hands the cutout editor its auto cutout, made as for the cutout screen. */
public class SegmentSuccessListener implements OnSuccessListener<SegmentMask> {
    final Cam12CutOutEditActivity activity;
    final int height;
    final int width;
    /**
     * Filled in place by cutout, so it must hold at least width times height entries, as pixels
     * must.
     */
    final int[] out;
    final int[] pixels;

    public SegmentSuccessListener(Cam12CutOutEditActivity activity, int height, int width, int[] out, int[] pixels) {
        this.activity = activity;
        this.height = height;
        this.width = width;
        this.out = out;
        this.pixels = pixels;
    }

    @Override
    public void onSuccess(SegmentMask mask) {
        // cutout returns null for a mask of another size or on out-of-memory, and segmentDone is
        // set either way.
        activity.segmentedBitmap = SegmentationSuccessListener.cutout(mask, height, width, out, pixels);
        activity.segmentDone = true;
    }
}
