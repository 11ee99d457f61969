package shared.body.adjust;

import android.view.View;

import com.bramerel.adjustbody.AdjustLegActivity;

/** Drops the open tool's preview (and its tattoos) and returns to the tools. */
public class CancelClickListener implements View.OnClickListener {
    final AdjustLegActivity a;

    public CancelClickListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onClick(View v) {
        if (a.stepIndex == 4) {
            a.shapeLayout.removeAllViews();
        }
        a.undoLast();
        a.resetGestureSettings();
    }
}
