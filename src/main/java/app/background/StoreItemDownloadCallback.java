/*
 * Handles the download of one zipped background from the store screen, showing progress in a
 * dialog. On success it unpacks into saveDir, deletes the zip and reads the files in
 * saveDir/folderName. One file is sent as the back image; with two or more, the first two are
 * split into back and front by whether the first path contains back. The paths and thumbPath go
 * out in a click_bg_store_item broadcast limited to the app's package, and the store activity then
 * closes without animation. Unpack or lookup failures delete the zip and show a toast, and the
 * dialog is dismissed after any successful response.
 */
package app.background;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.brivolor.function.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.example.blendexposure.Cam12BackgroundStoreActivity;
import com.lzy.okgo.model.Progress;

import app.io.common.file.ZipUtils;
import app.net.http.callback.FileDownloadCallback;
import app.net.http.core.RequestManager;
import app.net.http.model.HttpResult;
import app.support.lib.helper.CommonHelpers;

import java.io.File;

public class StoreItemDownloadCallback extends FileDownloadCallback {
    public final Cam12BackgroundStoreActivity activity;
    public final String saveDir;
    public final String folderName;
    public final String thumbPath;
    public final Dialog dialog;
    public final MarqueeTextView textView;
    public final int position;
    public final NumberProgressBar progressBar;

    /**
     * position is passed to RequestManager.cancel on error. thumbPath is forwarded unchanged in
     * the broadcast.
     */
    public StoreItemDownloadCallback(Cam12BackgroundStoreActivity cam12BackgroundStoreActivity, String downloadDir, String downloadName, String saveDir, String folderName, String thumbPath, Dialog dialog, MarqueeTextView marqueeTextView, int position, NumberProgressBar numberProgressBar) {
        super(downloadDir, downloadName);
        this.activity = cam12BackgroundStoreActivity;
        this.saveDir = saveDir;
        this.folderName = folderName;
        this.thumbPath = thumbPath;
        this.dialog = dialog;
        this.textView = marqueeTextView;
        this.position = position;
        this.progressBar = numberProgressBar;
    }

    @Override
    public void onError(HttpResult<File> result) {
        // Errors reset no list state here: the dialog stays open with the busy message, and any
        // partial file is removed.
        super.onError(result);
        this.textView.setText("The server is busy, please try later");
        RequestManager.instance.cancel(this.position);
        File file = result.body;
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onSuccess(HttpResult<File> result) {
        String frontPath;
        // An unsuccessful result is ignored entirely, leaving the dialog open.
        if (result.isSuccessful()) {
            try {
                // If unzip throws, the catch deletes the zip itself, so the zip is removed on both
                // the success and the failure path.
                ZipUtils.unzip(result.body.getAbsolutePath(), this.saveDir);
                File file = result.body;
                if (file != null && file.exists()) {
                    file.delete();
                }
                File folder = new File(this.saveDir + File.separator + this.folderName);
                if (folder.exists()) {
                    File[] listFiles = folder.listFiles();
                    // A single file means a background only. The front path is sent as an empty
                    // string so receivers always find the extra. An empty folder takes the else
                    // branch and throws on listFiles[0], and the catch reports that.
                    if (listFiles.length == 1) {
                        Intent intent = new Intent("click_bg_store_item");
                        intent.putExtra("bg_store_thumb_path", this.thumbPath);
                        intent.putExtra("bg_store_back_path", listFiles[0].getAbsolutePath());
                        intent.putExtra("bg_store_front_path", "");
                        intent.setPackage(this.activity.getPackageName());
                        this.activity.sendBroadcast(intent);
                        // The activity finishes right after sending, so the chosen paths reach the
                        // rest of the app only through the broadcast.
                        this.activity.finish();
                        this.activity.overridePendingTransition(0, 0);
                    } else {
                        Intent intent2 = new Intent("click_bg_store_item");
                        intent2.putExtra("bg_store_thumb_path", this.thumbPath);
                        // The test runs on the absolute path, so any directory name containing
                        // back also matches. For [x/front.png, x/back.png], the first path lacks
                        // back, so x/back.png becomes back and x/front.png becomes front.
                        if (listFiles[0].getAbsolutePath().contains("back")) {
                            intent2.putExtra("bg_store_back_path", listFiles[0].getAbsolutePath());
                            frontPath = listFiles[1].getAbsolutePath();
                        } else {
                            intent2.putExtra("bg_store_back_path", listFiles[1].getAbsolutePath());
                            frontPath = listFiles[0].getAbsolutePath();
                        }
                        intent2.putExtra("bg_store_front_path", frontPath);
                        intent2.setPackage(this.activity.getPackageName());
                        this.activity.sendBroadcast(intent2);
                        this.activity.finish();
                        this.activity.overridePendingTransition(0, 0);
                    }
                } else {
                    // A missing folder shows the toast; the zip was already deleted above.
                    Toast.makeText(this.activity, "Failed to unpack the background, please try again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignored) {
                File zip = result.body;
                if (zip != null && zip.exists()) {
                    zip.delete();
                }
                Toast.makeText(this.activity, "Failed to unpack the background, please try again", Toast.LENGTH_SHORT).show();
            }
            // Dismissal runs whether unpacking succeeded or failed, inside its own try.
            try {
                this.dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onProgress(Progress progress) {
        // currentSize is converted to float and passed, with totalSize and the bounds 1 and 100,
        // to CommonHelpers.percent; the result sets the bar.
        int percent = CommonHelpers.percent(progress.currentSize * 1.0f, progress.totalSize, 1.0f, 100.0f);
        this.progressBar.setProgress(percent);
        // Equal sizes mean the whole file arrived, so the label reads Downloaded; otherwise it
        // reads Downloading.
        if (progress.currentSize == progress.totalSize) {
            this.textView.setText("Downloaded");
        } else {
            this.textView.setText("Downloading");
        }
    }
}
