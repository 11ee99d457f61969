/*
 * Runs once a save has ended, carrying its Boolean result. A null result counts as failure,
 * because only Boolean.TRUE passes the check and the error toast is shown otherwise.
 */
package shared.body.adjust;

import android.media.MediaScannerConnection;
import android.os.Build;
import android.widget.Toast;

import com.bramerel.adjustbody.AdjustLegActivity;
import com.camera12.iphone12.R;

import lib.common.core.toast.ToastUtils;

/** Tells the user how the save went; a file written by path is handed to the media scanner. */
public class SaveFinishedRunnable implements Runnable {
    final AdjustLegActivity a;
    final Boolean result;

    public SaveFinishedRunnable(AdjustLegActivity activity, Boolean result) {
        a = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (Boolean.TRUE.equals(result)) {
            // Below API 29 the saved file's path goes to MediaScannerConnection so media listings
            // pick it up; from API 29 on, nothing is scanned here.
            if (Build.VERSION.SDK_INT < 29) {
                MediaScannerConnection.scanFile(a, new String[]{AdjustLegActivity.getOutputPath(a)}, null, null);
            }
            ToastUtils.makeText(a, R.string.body_saved, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.makeText(a, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
