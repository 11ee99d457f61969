package lib.adjust;

import com.adjust.Cam12AdjustPhotoActivity;

/** Posted when one of the four colour tools is chosen after sharpness: bakes the sharpened picture. */
public class SharpnessModeRunnable extends SharpnessCommitRunnable {
    public SharpnessModeRunnable(Cam12AdjustPhotoActivity c) {
        super(c);
    }
}
