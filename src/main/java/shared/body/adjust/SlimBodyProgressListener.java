/*
 * A slider at exactly 0 turns slimBodyActive off, and any other value, negative too, turns it on.
 * BodyTools.refresh follows every change.
 */
package shared.body.adjust;

import com.base.common.UI.bubbleseekbar.BubbleSeekBar;
import com.bramerel.adjustbody.AdjustLegActivity;

public class SlimBodyProgressListener implements BubbleSeekBar.OnProgressChangedListener {
    final AdjustLegActivity a;

    public SlimBodyProgressListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, float progress) {
        a.slimBodyActive = progress != 0;
        BodyTools.refresh(a);
    }
}
