/*
 * Reuses LastStepClickListener's onClick with redo set to true, so photoSurface.redo() runs
 * instead of undo().
 */
package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;

public class NextStepClickListener extends LastStepClickListener {
    public NextStepClickListener(AdjustLegActivity activity) {
        super(activity, true);
    }
}
