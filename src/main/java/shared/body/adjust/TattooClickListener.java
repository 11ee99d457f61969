/*
 * Enters tool number 4 with the tattoo list panel and the shape layout. It then performs a click
 * on the skeleton tab, so that tab's own click handling runs as if it had been tapped.
 */
package shared.body.adjust;

import android.view.View;

import com.bramerel.adjustbody.AdjustLegActivity;
import com.camera12.iphone12.R;

/** Opens the tattoo step on the built-in skeleton tattoos. */
public class TattooClickListener implements View.OnClickListener {
    final AdjustLegActivity a;

    public TattooClickListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onClick(View v) {
        BodyTools.enter(a, 4, R.string.body_tattoo, a.tattooMuscleLayout, a.shapeLayout);
        a.tattoosSkeleton.performClick();
    }
}
