/*
 * Handles a failed segmentation. It gives the activity the uncut bitmap as its cutout, clears
 * useAlternateBitmap and sets segmentationDone, the flag SegmentationTask.doInBackground polls
 * for.
 */
package app.background;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.jalrevik.Cam12CutOutEditActivity;
import com.example.blendexposure.Cam12DoubleExposureActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class SegmentationFailureListener implements OnFailureListener {
    public final SegmentationTask task;
    public final Bitmap bitmap;

    public SegmentationFailureListener(SegmentationTask segmentationTask, Bitmap bitmap) {
        this.task = segmentationTask;
        this.bitmap = bitmap;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(@NonNull Exception exc) {
        Cam12DoubleExposureActivity cam12DoubleExposureActivity = this.task.callback.activity;
        cam12DoubleExposureActivity.cutoutBitmap = this.bitmap;
        // cutoutBitmap is assigned before segmentationDone, the flag the polling loop waits for.
        cam12DoubleExposureActivity.segmentationDone = true;
        Cam12CutOutEditActivity.useAlternateBitmap = false;
    }
}
