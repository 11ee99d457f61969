/*
 * A slider at exactly 0 turns plumperActive off, and any other value, negative included, turns it
 * on. Every change then calls BodyTools.refresh.
 */
package shared.body.adjust;

import com.base.common.UI.bubbleseekbar.BubbleSeekBar;
import com.bramerel.adjustbody.AdjustLegActivity;

public class PlumperProgressListener implements BubbleSeekBar.OnProgressChangedListener {
    final AdjustLegActivity a;

    public PlumperProgressListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, float progress) {
        a.plumperActive = progress != 0;
        BodyTools.refresh(a);
    }
}
