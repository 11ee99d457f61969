/*
 * Returns the DCIM/Camera folder on shared storage and creates it if needed.
 */
package lib.camera.app.core.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Where the camera saves: DCIM/Camera. */
public class StorageHelper {
    private final Context context;

    public StorageHelper(Context context) {
        this.context = context;
    }

    public File getSaveFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The result of mkdirs is ignored, so the folder is returned even when creation fails.
        folder.mkdirs();
        return folder;
    }
}
