/*
 * Drives the download of one zipped background for a BackgroundFragment list row, updating a
 * dialog's progress bar and label while bytes arrive. On success it unpacks the zip into saveDir,
 * deletes the zip and marks the row selected. It then decodes a file from saveDir/folderName and
 * hands that bitmap to the fragment's blend view and to the static
 * Cam12DoubleExposureActivity.backgroundBitmap, and broadcasts change_bg_icon within the app's own
 * package. On error it clears the selection, deletes any partial file and refreshes just that row,
 * leaving the dialog open with a message.
 */
package app.background;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivolor.function.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.example.blendexposure.BackgroundFragment;
import com.example.blendexposure.Cam12DoubleExposureActivity;
import com.lzy.okgo.model.Progress;

import app.io.common.file.ZipUtils;
import app.net.http.callback.FileDownloadCallback;
import app.net.http.core.RequestManager;
import app.net.http.model.HttpResult;
import app.support.lib.helper.CommonHelpers;

import java.io.File;

public class BackgroundDownloadCallback extends FileDownloadCallback {
    public final BackgroundFragment fragment;
    public final String saveDir;
    public final int position;
    public final String folderName;
    public final Dialog dialog;
    public final MarqueeTextView textView;
    public final NumberProgressBar progressBar;

    /**
     * downloadDir and downloadName go to the base callback. position is both the list row to
     * refresh and the key passed to RequestManager.cancel.
     */
    public BackgroundDownloadCallback(BackgroundFragment backgroundFragment, String downloadDir, String downloadName, String saveDir, int position, String folderName, Dialog dialog, MarqueeTextView marqueeTextView, NumberProgressBar numberProgressBar) {
        super(downloadDir, downloadName);
        this.fragment = backgroundFragment;
        this.saveDir = saveDir;
        this.position = position;
        this.folderName = folderName;
        this.dialog = dialog;
        this.textView = marqueeTextView;
        this.progressBar = numberProgressBar;
    }

    @Override
    public void onError(HttpResult<File> result) {
        super.onError(result);
        this.textView.setText("The server is busy, please try later");
        // Asks RequestManager to cancel by this row's position, then resets selectedPosition to -1
        // so no row is marked as chosen.
        RequestManager.instance.cancel(this.position);
        this.fragment.selectedPosition = -1;
        File file = result.body;
        if (file != null && file.exists()) {
            file.delete();
        }
        // Redraws only this row after the selection reset, rather than the whole list.
        this.fragment.adapter.notifyItemChanged(this.position);
    }

    @Override
    public void onSuccess(HttpResult<File> result) {
        // An unsuccessful result does nothing here: there is no message and no reset, and the
        // dialog stays open.
        if (result.isSuccessful()) {
            try {
                // The zip is deleted only after unzip returns. If unzip throws, the catch skips
                // the rest and the zip stays on disk, and the failure is shown in the dialog.
                ZipUtils.unzip(result.body.getAbsolutePath(), this.saveDir);
                File file = result.body;
                if (file != null && file.exists()) {
                    file.delete();
                }
                BackgroundFragment backgroundFragment = this.fragment;
                // The row is marked selected before the bitmap is decoded. If decoding fails, the
                // catch sets selectedPosition back to -1.
                backgroundFragment.selectedPosition = this.position;
                backgroundFragment.adapter.notifyDataSetChanged();
                File folder = new File(this.saveDir + File.separator + this.folderName);
                if (folder.exists()) {
                    File[] listFiles = folder.listFiles();
                    // Takes whichever entry listFiles returns first, and File.listFiles gives no
                    // ordering. An empty folder throws here and the catch below reports it.
                    this.fragment.backgroundBitmap = BitmapFactory.decodeFile(listFiles[0].getAbsolutePath());
                    this.fragment.blendView.setIsMultiRes(false);
                    BackgroundFragment backgroundFragment2 = this.fragment;
                    // The blend view and the activity's static field each receive the result of
                    // Bitmap.createBitmap on fragment.backgroundBitmap. Multi-res mode is switched
                    // off on the view first.
                    backgroundFragment2.blendView.setDstBitmap(Bitmap.createBitmap(backgroundFragment2.backgroundBitmap));
                    Cam12DoubleExposureActivity.backgroundBitmap = Bitmap.createBitmap(this.fragment.backgroundBitmap);
                    // setPackage limits delivery of change_bg_icon to components of this app's own
                    // package.
                    Intent intent = new Intent("change_bg_icon");
                    intent.setPackage(this.fragment.context.getPackageName());
                    this.fragment.context.sendBroadcast(intent);
                }
            } catch (Exception e) {
                this.textView.setText("Failed to apply background, please try again");
                this.fragment.selectedPosition = -1;
                this.fragment.adapter.notifyDataSetChanged();
                return;
            }
            // Runs only when unzip and decoding succeeded. Its own try keeps a dismiss exception
            // from escaping.
            try {
                this.dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onProgress(Progress progress) {
        // currentSize is widened to float and passed, with totalSize and the bounds 1 and 100, to
        // CommonHelpers.percent. The returned int sets the bar.
        int percent = CommonHelpers.percent(progress.currentSize * 1.0f, progress.totalSize, 1.0f, 100.0f);
        this.progressBar.setProgress(percent);
        // The label reads Downloaded only once currentSize equals totalSize. For example, 512 of
        // 2048 bytes still shows Downloading.
        if (progress.currentSize == progress.totalSize) {
            this.textView.setText("Downloaded");
        } else {
            this.textView.setText("Downloading");
        }
    }
}
