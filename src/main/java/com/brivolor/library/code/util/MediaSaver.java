package com.brivolor.library.code.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Publishes a recorded video, kept where it is, to the gallery. */
public final class MediaSaver {
    private MediaSaver() {
    }

    public static void saveVideo(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[] {path}, new String[] {"video/mp4"}, null);
    }
}
