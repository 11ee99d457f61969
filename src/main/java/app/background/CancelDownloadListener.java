/*
 * Handles the cancel button in a BackgroundFragment download dialog. It cancels the download by
 * row position, clears the fragment's selection and redraws that row. It then deletes the partial
 * file from the app's external temp folder and dismisses the dialog.
 */
package app.background;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.blendexposure.BackgroundFragment;

import lib.util.common.helper.FileDeleter;
import app.net.http.core.RequestManager;

import java.io.File;

public class CancelDownloadListener implements View.OnClickListener {
    public final BackgroundFragment fragment;
    public final int position;
    public final Context context;
    public final String fileName;
    public final Dialog dialog;

    public CancelDownloadListener(BackgroundFragment backgroundFragment, int position, Context context, String fileName, Dialog dialog) {
        this.fragment = backgroundFragment;
        this.position = position;
        this.context = context;
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        RequestManager.instance.cancel(this.position);
        BackgroundFragment backgroundFragment = this.fragment;
        backgroundFragment.selectedPosition = -1;
        backgroundFragment.adapter.notifyItemChanged(this.position);
        // The path is externalFilesDir/temp/fileName. getExternalFilesDir can return null; that,
        // or a failed delete, is swallowed so the dialog still closes.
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
