package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;
import com.bramerel.adjustbody.SeekBarController;

/** Moved guides redo the open tool's warp at the slider's amount. */
public class LegSeekBarController implements SeekBarController {
    final AdjustLegActivity a;

    public LegSeekBarController(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void guideMoved() {
        BodyTools.refresh(a);
    }
}
