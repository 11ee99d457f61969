/*
 * Has the same guide behaviour as LegSeekBarController: each moved guide calls BodyTools.refresh.
 */
package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;

public class SlimerWaistSeekBarController extends LegSeekBarController {
    public SlimerWaistSeekBarController(AdjustLegActivity activity) {
        super(activity);
    }
}
