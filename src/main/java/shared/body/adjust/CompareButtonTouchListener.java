/*
 * Gives the compare button the same hold-to-see-original touch handling as the compare view.
 */
package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;

public class CompareButtonTouchListener extends CompareViewTouchListener {
    public CompareButtonTouchListener(AdjustLegActivity activity) {
        super(activity);
    }
}
