/*
 * On each finger-down on the tattoo layout, clears chosen on every child and invalidates it so it
 * redraws. It then sends a no_choose_shape broadcast limited to this app's package.
 */
package shared.body.adjust;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.base.common.shapeview.ScaleRotateView;
import com.bramerel.adjustbody.AdjustLegActivity;

/** A tap beside every tattoo unmarks them all. */
public class ShapeLayoutTouchListener implements View.OnTouchListener {
    final AdjustLegActivity a;

    public ShapeLayoutTouchListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each child is cast to ScaleRotateView, so the layout is expected to hold only those
            // views.
            for (int i = 0; i < a.shapeLayout.getChildCount(); i++) {
                ((ScaleRotateView) a.shapeLayout.getChildAt(i)).chosen = false;
                a.shapeLayout.getChildAt(i).invalidate();
            }
            a.sendBroadcast(new Intent("no_choose_shape").setPackage(a.getPackageName()));
        }
        // Returning true for every event keeps the rest of the gesture coming to this listener.
        return true;
    }
}
