/*
 * A tap opens the longer-leg tool through BodyTools.enter, with tool number 3, its title, the
 * long-leg panel and the leg view.
 */
package shared.body.adjust;

import android.view.View;

import com.bramerel.adjustbody.AdjustLegActivity;
import com.camera12.iphone12.R;

public class LongerLegClickListener implements View.OnClickListener {
    final AdjustLegActivity a;

    public LongerLegClickListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onClick(View v) {
        BodyTools.enter(a, 3, R.string.body_longer_leg, a.longLegLayout, a.legView);
    }
}
