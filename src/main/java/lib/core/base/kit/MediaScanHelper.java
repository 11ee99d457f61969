package lib.core.base.kit;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Asks the media scanner to look at one path again (after it was written or deleted). */
public class MediaScanHelper {
    public MediaScanHelper(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
