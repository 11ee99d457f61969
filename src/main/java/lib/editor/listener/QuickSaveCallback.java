/*
 * Receives the result of the remembered save choice: a failure shows the error toast, and a
 * success stores the option on the activity and starts the crop and save.
 */
package lib.editor.listener;

import android.widget.Toast;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;
import com.camera12.iphone12.R;

import lib.app.core.save.SaveOption;
import lib.app.core.save.SaveOptionListener;
import lib.common.core.toast.ToastUtils;

/** The remembered save choice, applied without showing the dialog. */
public class QuickSaveCallback implements SaveOptionListener {
    final Cam12SolidColorArtActivity activity;

    public QuickSaveCallback(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        ToastUtils.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSave(SaveOption option, boolean isEdit) {
        // The option is stored before cropAndSave runs; isEdit is not used here.
        activity.saveOption = option;
        activity.cropAndSave();
    }
}
