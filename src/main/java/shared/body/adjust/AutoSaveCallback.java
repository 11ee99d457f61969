/*
 * Answers a save-option choice in the body editor. An error shows a short toast.
 */
package shared.body.adjust;

import com.bramerel.adjustbody.AdjustLegActivity;
import android.widget.Toast;
import com.camera12.iphone12.R;

import lib.app.core.save.SaveOption;
import lib.app.core.save.SaveOptionListener;
import lib.common.core.toast.ToastUtils;

/** Saves with the remembered choice. */
public class AutoSaveCallback implements SaveOptionListener {
    final AdjustLegActivity a;

    public AutoSaveCallback(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onError() {
        ToastUtils.makeText(a, R.string.error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSave(SaveOption option, boolean isEdit) {
        // Stores the chosen option as the activity's current result before the resize-and-save
        // step runs. isEdit is not used.
        a.currentResult = option;
        AdjustLegActivity.applyResizeAndSave(a);
    }
}
