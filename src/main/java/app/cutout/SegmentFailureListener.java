/*
 * On a segmentation failure, sets the cutout editor's segmentedBitmap to null and marks
 * segmentDone. The editor then sees the work finished with no result, just as after a mask that
 * does not fit.
 */
package app.cutout;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalrevik.Cam12CutOutEditActivity;

/** Tells the cutout editor that no auto cutout came. */
public class SegmentFailureListener implements OnFailureListener {
    final Cam12CutOutEditActivity activity;

    public SegmentFailureListener(Cam12CutOutEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        activity.segmentedBitmap = null;
        activity.segmentDone = true;
    }
}
