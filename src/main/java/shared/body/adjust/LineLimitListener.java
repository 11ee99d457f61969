package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;
import android.widget.Toast;
import com.camera12.iphone12.R;

import lib.common.core.toast.ToastUtils;

/** A guide was held back at the picture's edge or at its partner guide. */
public class LineLimitListener {
    final AdjustLegActivity a;

    public LineLimitListener(AdjustLegActivity activity) {
        a = activity;
    }

    public void onLineLimit() {
        ToastUtils.makeText(a, R.string.body_line_limit, Toast.LENGTH_SHORT).show();
    }
}
