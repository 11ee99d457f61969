package shared.body.adjust;

import android.view.KeyEvent;
import android.view.View;

import com.bramerel.adjustbody.AdjustLegActivity;

/** Does what the back key does: leaves the open tool, or at the tools hands the picture back. */
public class BackClickListener implements View.OnClickListener {
    final AdjustLegActivity a;

    public BackClickListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onClick(View v) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
