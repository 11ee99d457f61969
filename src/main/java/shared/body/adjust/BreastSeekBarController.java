/*
 * Reuses the leg seek bar controller for the breast slider, adding nothing.
 */
package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;

public class BreastSeekBarController extends LegSeekBarController {
    public BreastSeekBarController(AdjustLegActivity activity) {
        super(activity);
    }
}
