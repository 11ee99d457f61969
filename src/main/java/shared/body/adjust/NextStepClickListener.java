package shared.body.adjust;

import android.view.View;

import com.bramerel.adjustbody.AdjustLegActivity;

public class NextStepClickListener implements View.OnClickListener {
    final AdjustLegActivity a;

    public NextStepClickListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onClick(View v) {
        a.photoSurface.redo();
        a.resultBitmap = a.photoSurface.getBaseBitmap();
        a.workBitmap = a.resultBitmap;
        BodyTools.refresh(a);
        a.updateNavButtons();
    }
}
