/*
 * Queries the MediaStore image table sorted by DATE_ADDED descending. It builds one FolderItem per
 * parent directory in a LinkedHashMap keyed by that directory's full path. Insertion order puts
 * first the folder whose image came first, and each folder's list keeps the cursor order. scan
 * blocks on the content resolver and on file checks.
 */
package lib.gallery.selector;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lanbetec.imageselector.entry.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import lib.gallery.selector.model.FolderItem;

/**
 * Reads the MediaStore's images, newest first, and groups those whose file exists by the folder
 * they sit in. The folder holding the newest image comes first.
 */
public class FolderScanner {
    private final Context context;

    public FolderScanner(Context context) {
        // Only the application context is kept, so a scanner held by a background task keeps no
        // activity alive.
        this.context = context.getApplicationContext();
    }

    public ArrayList<FolderItem> scan() {
        LinkedHashMap<String, FolderItem> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        // try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor from the resolver yields an empty result, not an error.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                File parent = file.getParentFile();
                if (!file.isFile() || parent == null) {
                    continue;
                }
                // The key is the full path rather than the name. Two directories with the same
                // name in different places stay separate entries, and both carry the same
                // folderName.
                FolderItem folder = folders.get(parent.getPath());
                if (folder == null) {
                    folder = new FolderItem(parent.getName());
                    folders.put(parent.getPath(), folder);
                }
                folder.images.add(new Image(path));
            }
        }
        // A new list holding the map's values in insertion order.
        return new ArrayList<>(folders.values());
    }
}
