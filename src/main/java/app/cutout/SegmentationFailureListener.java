/*
 * On a segmentation failure, sets the cutout screen's pendingFilterBean to null and marks
 * segmentationDone. The screen then sees the work finished with no auto cutout to use.
 */
package app.cutout;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalrevik.Cam12CutOutActivity;

/** Tells the cutout screen that no auto cutout came. */
public class SegmentationFailureListener implements OnFailureListener {
    final Cam12CutOutActivity activity;

    public SegmentationFailureListener(Cam12CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        activity.pendingFilterBean = null;
        activity.segmentationDone = true;
    }
}
