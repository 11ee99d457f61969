package shared.body.adjust;

import android.view.View;

import com.bramerel.adjustbody.AdjustLegActivity;

public class LastStepClickListener implements View.OnClickListener {
    final AdjustLegActivity a;

    public LastStepClickListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onClick(View v) {
        a.photoSurface.undo();
        a.resultBitmap = a.photoSurface.getBaseBitmap();
        a.workBitmap = a.resultBitmap;
        BodyTools.refresh(a);
        a.updateNavButtons();
    }
}
