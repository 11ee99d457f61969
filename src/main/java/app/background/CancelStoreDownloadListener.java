/*
 * Handles the cancel button for a store download dialog. It cancels the request by position,
 * removes the partial file under externalFilesDir/temp and dismisses the dialog, with no list
 * state to reset.
 */
package app.background;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.blendexposure.Cam12BackgroundStoreActivity;

import lib.util.common.helper.FileDeleter;
import app.net.http.core.RequestManager;

import java.io.File;

public class CancelStoreDownloadListener implements View.OnClickListener {
    public final int position;
    public final Context context;
    public final String fileName;
    public final Dialog dialog;

    public CancelStoreDownloadListener(Cam12BackgroundStoreActivity cam12BackgroundStoreActivity, int position, Context context, String fileName, Dialog dialog) {
        this.position = position;
        this.context = context;
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        RequestManager.instance.cancel(this.position);
        // Each step has its own try, so a failed delete, including a null external files dir,
        // still lets the dialog dismiss.
        try {
            FileDeleter.delete(this.context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "temp" + File.separator + this.fileName);
        } catch (Exception ignored) {
        }
        try {
            this.dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
