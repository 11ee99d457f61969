/*
 * A slider at exactly 0 turns strengthActive off, and any other value, negative too, turns it on.
 * BodyTools.refresh follows every change.
 */
package shared.body.adjust;

import com.base.common.UI.bubbleseekbar.BubbleSeekBar;
import com.bramerel.adjustbody.AdjustLegActivity;

public class StrengthProgressListener implements BubbleSeekBar.OnProgressChangedListener {
    final AdjustLegActivity a;

    public StrengthProgressListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, float progress) {
        a.strengthActive = progress != 0;
        BodyTools.refresh(a);
    }
}
