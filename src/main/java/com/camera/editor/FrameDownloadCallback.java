/*
 * OkGo drives this callback as the download runs. downloadProgress feeds the dialog's bar and
 * text, onSuccess unzips the finished file into toDirPath and hands the frame to the fragment's
 * activity, and onError shows an error text. The fragment's selectedPosition, adapter,
 * selectedMode and activity are shared state used here, so the fragment must have them set before
 * the download ends.
 */
package com.camera.editor;

import android.app.Dialog;

import app.io.common.file.ZipUtils;

import com.base.common.UI.seekbar.NumberProgressBar;
import com.brivolor.function.main.ui.MarqueeTextView;
import com.lanvatro.clipboard.ClipboardFrameFragment;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * One frame's download: the dialog shows its progress; the zip is unzipped into the frame's
 * folder, the dialog closes and the frame is chosen and applied in the panel's category.
 */
public class FrameDownloadCallback extends FileCallback {
    public final ClipboardFrameFragment fragment;
    public final String toDirPath;
    public final int position;
    public final Dialog dialog;
    public final MarqueeTextView contentView;
    public final NumberProgressBar bar;

    public FrameDownloadCallback(ClipboardFrameFragment fragment, String downloadDir, String downloadFileName, String toDirPath,
                                 int position, Dialog dialog, MarqueeTextView contentView, NumberProgressBar bar) {
        super(downloadDir, downloadFileName);
        this.fragment = fragment;
        this.toDirPath = toDirPath;
        this.position = position;
        this.dialog = dialog;
        this.contentView = contentView;
        this.bar = bar;
    }

    @Override
    public void downloadProgress(Progress progress) {
        // With no known total the bar is left as it is, which avoids dividing by zero; for
        // example, 300 of 1200 bytes gives 25.
        if (progress.totalSize > 0) {
            bar.setProgress((int) (progress.currentSize * 100 / progress.totalSize));
        }
        contentView.setText(progress.currentSize == progress.totalSize ? R.string.clipboard_downloaded : R.string.clipboard_downloading);
    }

    @Override
    public void onSuccess(Response<File> response) {
        File zip = response.body();
        try {
            ZipUtils.unzip(zip.getAbsolutePath(), toDirPath);
        } catch (Exception e) {
            // A failed unzip goes through the same error path, and the finally block still deletes
            // the zip, so it is removed in both cases.
            onError(response);
            return;
        } finally {
            zip.delete();
        }
        try {
            // Any exception from dismiss is ignored, so selecting and applying the frame still
            // run.
            dialog.dismiss();
        } catch (Exception ignored) {
        }
        fragment.selectedPosition = position;
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        if (fragment.activity != null) {
            // Modes 1 to 4 each pick their category's apply method; any other mode only marks the
            // item as selected.
            if (fragment.selectedMode == 1) {
                fragment.activity.applyCartoonFrame(position, toDirPath);
            } else if (fragment.selectedMode == 2) {
                fragment.activity.applyFestivalFrame(position, toDirPath);
            } else if (fragment.selectedMode == 3) {
                fragment.activity.applyFlowerFrame(position, toDirPath);
            } else if (fragment.selectedMode == 4) {
                fragment.activity.applyNatureFrame(position, toDirPath);
            }
        }
    }

    @Override
    public void onError(Response<File> response) {
        if (response.body() != null) {
            response.body().delete();
        }
        contentView.setText(R.string.error);
    }
}
