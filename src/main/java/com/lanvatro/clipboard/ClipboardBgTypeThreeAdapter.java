/*
 * Points the base background adapter at the downloaded light pack: the listing comes from listPack
 * with the light directory and its ready flag. Each item's path is that directory joined to a name
 * from the base class's fileNames.
 */
package com.lanvatro.clipboard;

import android.content.Context;

import app.photo.clipboard.BackgroundItemListener;
import app.photo.clipboard.BackgroundResources;

import java.io.File;

/** The downloaded light pack. */
public class ClipboardBgTypeThreeAdapter extends ClipboardBaseBackgroundAdapter {
    public ClipboardBgTypeThreeAdapter(Context context, BackgroundItemListener listener) {
        super(context, listener);
    }

    @Override
    public String[] getFileNames(Context context) {
        return listPack(BackgroundResources.getLightDir(context), BackgroundResources.isLightReady(context));
    }

    @Override
    public String getFileName(Context context, int index) {
        // index must lie within fileNames.
        return BackgroundResources.getLightDir(context) + File.separator + fileNames[index];
    }
}
