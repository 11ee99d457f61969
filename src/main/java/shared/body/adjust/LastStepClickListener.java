/*
 * Steps the photo surface's history. onClick calls undo(), or redo() when built with redo true. It
 * then uses the surface's base bitmap as both resultBitmap and workBitmap, calls BodyTools.refresh
 * and updates the step buttons.
 */
package shared.body.adjust;

import android.view.View;

import com.bramerel.adjustbody.AdjustLegActivity;

/** Undoes the newest committed step (redoes the newest undone one for NextStepClickListener). */
public class LastStepClickListener implements View.OnClickListener {
    final AdjustLegActivity a;
    final boolean redo;

    public LastStepClickListener(AdjustLegActivity activity) {
        this(activity, false);
    }

    LastStepClickListener(AdjustLegActivity activity, boolean redo) {
        a = activity;
        this.redo = redo;
    }

    @Override
    public void onClick(View v) {
        if (redo) {
            a.photoSurface.redo();
        } else {
            a.photoSurface.undo();
        }
        a.resultBitmap = a.photoSurface.getBaseBitmap();
        a.workBitmap = a.resultBitmap;
        BodyTools.refresh(a);
        a.updateNavButtons();
    }
}
