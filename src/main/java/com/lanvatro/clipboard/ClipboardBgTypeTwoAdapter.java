/*
 * Points the base background adapter at the downloaded dream pack: the listing comes from listPack
 * with the dream directory and its ready flag. Each item's path is that directory joined to a name
 * from the base class's fileNames.
 */
package com.lanvatro.clipboard;

import android.content.Context;

import app.photo.clipboard.BackgroundItemListener;
import app.photo.clipboard.BackgroundResources;

import java.io.File;

/** The downloaded dream pack. */
public class ClipboardBgTypeTwoAdapter extends ClipboardBaseBackgroundAdapter {
    public ClipboardBgTypeTwoAdapter(Context context, BackgroundItemListener listener) {
        super(context, listener);
    }

    @Override
    public String[] getFileNames(Context context) {
        return listPack(BackgroundResources.getDreamDir(context), BackgroundResources.isDreamReady(context));
    }

    @Override
    public String getFileName(Context context, int index) {
        // index must lie within fileNames.
        return BackgroundResources.getDreamDir(context) + File.separator + fileNames[index];
    }
}
