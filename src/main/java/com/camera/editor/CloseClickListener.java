/*
 * Undoes a frame download started with its OkGo request tagged by the item position, so
 * cancelTag(position) targets that request. The file name must match the download's own name for
 * the delete to find it.
 */
package com.camera.editor;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lanvatro.clipboard.ClipboardFrameFragment;
import com.lzy.okgo.OkGo;

import java.io.File;

/** The download dialog's close: stops the frame's download, drops its partial zip and closes. */
public class CloseClickListener implements View.OnClickListener {
    public final ClipboardFrameFragment fragment;
    public final int position;
    public final Context context;
    public final String downloadFileName;
    public final Dialog dialog;

    public CloseClickListener(ClipboardFrameFragment fragment, int position, Context context, String downloadFileName, Dialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.context = context;
        this.downloadFileName = downloadFileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancelling first stops further writes before the file is removed; delete() just returns
        // false if nothing was written yet.
        OkGo.cancelTag(position);
        new File(context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor", downloadFileName).delete();
        dialog.dismiss();
    }
}
