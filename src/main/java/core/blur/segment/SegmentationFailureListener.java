package core.blur.segment;

import androidx.annotation.NonNull;

import com.bramerel.blur.Cam12BlurActivity;
import com.google.android.gms.tasks.OnFailureListener;

/** A failed segmentation leaves the AI mode no subject, and ends its wait. */
public class SegmentationFailureListener implements OnFailureListener {
    final Cam12BlurActivity activity;

    public SegmentationFailureListener(Cam12BlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        activity.maskBitmap = null;
        activity.segmentationDone = true;
    }
}
