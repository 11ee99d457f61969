/*
 * Runs once a save task finishes. It needs the task's dialog to belong to an editor activity, and
 * it acts only while that activity is not finishing.
 */
package libs.editor.ui.task;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.preference.PreferenceManager;
import android.widget.Toast;

import applib.base.common.EditorNavigator;
import com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity;
import com.camera12.iphone12.R;
import lib.common.core.toast.ToastUtils;

/**
 * After a save: closes the progress dialog; a saved picture is scanned, its path kept under
 * edit_result_file_path and the editor left with it; a failed one shows the error.
 */
public class SaveResultRunnable implements Runnable {
    private final Dialog dialog;
    private final Boolean result;

    public SaveResultRunnable(Cam12EditImageActivity.ProgressDialogTask task, Boolean result) {
        this.dialog = task.progressDialog;
        this.result = result;
    }

    @Override
    public void run() {
        // The owner is read before the dismiss. A null dialog leaves owner null, the dismiss
        // throws and is caught, and the check below then returns.
        Activity owner = dialog == null ? null : dialog.getOwnerActivity();
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
        // Nothing more happens unless the dialog's owner is the editor and it is still alive.
        if (!(owner instanceof Cam12EditImageActivity) || owner.isFinishing()) {
            return;
        }
        Cam12EditImageActivity activity = (Cam12EditImageActivity) owner;
        // A null result counts as a failure.
        if (result == null || !result) {
            ToastUtils.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
            return;
        }
        // apply() stores the path without blocking this thread.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("edit_result_file_path", activity.outputPath).apply();
        // Asks the media scanner to index the new file so other apps can see it.
        MediaScannerConnection.scanFile(activity, new String[]{activity.outputPath}, null, null);
        ToastUtils.makeText(activity, R.string.editor_saved, Toast.LENGTH_SHORT).show();
        // Leaves the editor, handing over the saved path.
        EditorNavigator.exitEditor(activity, activity.outputPath);
    }
}
