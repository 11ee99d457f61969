package lib.adjust;

import com.adjust.Cam12AdjustPhotoActivity;

/** Posted after the sharpness tool is left: bakes the sharpened picture into currentBitmap. */
public class SharpnessCommitRunnable implements Runnable {
    final Cam12AdjustPhotoActivity c;

    public SharpnessCommitRunnable(Cam12AdjustPhotoActivity c) {
        this.c = c;
    }

    @Override
    public void run() {
        Cam12AdjustPhotoActivity.currentBitmap = c.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
        if (c.mainImageView != null) {
            c.mainImageView.setImageBitmap(Cam12AdjustPhotoActivity.currentBitmap);
        }
    }
}
