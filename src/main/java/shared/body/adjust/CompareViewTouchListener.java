/*
 * Swaps the displayed picture for originalCopy on touch down, and clears it on up or cancel.
 */
package shared.body.adjust;

import android.view.MotionEvent;
import android.view.View;

import com.bramerel.adjustbody.AdjustLegActivity;

/** Shows the original picture while held. */
public class CompareViewTouchListener implements View.OnTouchListener {
    final AdjustLegActivity a;

    public CompareViewTouchListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            a.photoSurface.setCompareBitmap(a.originalCopy);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            a.photoSurface.setCompareBitmap(null);
        }
        // Returning true consumes ACTION_DOWN, so the view keeps receiving the gesture, including
        // the up event that restores the picture.
        return true;
    }
}
