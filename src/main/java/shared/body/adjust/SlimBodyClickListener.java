/*
 * A tap opens the slim-body tool through BodyTools.enter, with tool number 1, its title, the
 * slimmer-waist panel and both waist views.
 */
package shared.body.adjust;

import android.view.View;

import com.bramerel.adjustbody.AdjustLegActivity;
import com.camera12.iphone12.R;

public class SlimBodyClickListener implements View.OnClickListener {
    final AdjustLegActivity a;

    public SlimBodyClickListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onClick(View v) {
        BodyTools.enter(a, 1, R.string.body_slim_body, a.slimerWaistLayout, a.slimerWaistView, a.smallWaistView);
    }
}
