/*
 * Receives the save dialog's result for the image editor: an error shows a short toast, and a
 * choice is stored on the editor before its pending edit is applied.
 */
package applib.editor.image.action;

import applib.base.common.save.SaveCallback;
import android.widget.Toast;
import applib.base.common.save.SaveOptions;
import com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity;
import com.camera12.iphone12.R;
import lib.common.core.toast.ToastUtils;

/** Save with the remembered options: keeps them on the editor and runs its save. */
public class QuickSaveCallback implements SaveCallback {
    private final Cam12EditImageActivity activity;

    public QuickSaveCallback(Cam12EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        ToastUtils.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSave(SaveOptions saveOptions, boolean isSaved) {
        // The options are stored first so that the edit applied next can read them; isSaved is not
        // used here.
        activity.saveOptions = saveOptions;
        Cam12EditImageActivity.applyPendingEdit(activity);
    }
}
