/*
 * Inherits guideMoved from LegSeekBarController, which calls BodyTools.refresh.
 */
package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;

public class SmallWaistSeekBarController extends LegSeekBarController {
    public SmallWaistSeekBarController(AdjustLegActivity activity) {
        super(activity);
    }
}
