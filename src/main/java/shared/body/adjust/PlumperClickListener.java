/*
 * A tap opens the plumper tool through BodyTools.enter, with tool number 2, its title, the plump
 * panel and the breast view.
 */
package shared.body.adjust;

import android.view.View;

import com.bramerel.adjustbody.AdjustLegActivity;
import com.camera12.iphone12.R;

public class PlumperClickListener implements View.OnClickListener {
    final AdjustLegActivity a;

    public PlumperClickListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onClick(View v) {
        BodyTools.enter(a, 2, R.string.body_plumper, a.plumpLayout, a.breastView);
    }
}
