/*
 * Hands the photo surface's current base bitmap to ImageLoadedRunnable.loaded for this activity.
 */
package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;

/** ImageLoadedRunnable for the picture handed over in AdjustLegActivity.sharedBitmap. */
public class SharedBitmapLoadedRunnable implements Runnable {
    final AdjustLegActivity a;

    public SharedBitmapLoadedRunnable(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void run() {
        ImageLoadedRunnable.loaded(a, a.photoSurface.getBaseBitmap());
    }
}
