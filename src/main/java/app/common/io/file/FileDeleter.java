package app.common.io.file;

import java.io.File;

/** Deletes files and folders (recursively) and tells whether a path exists. */
public class FileDeleter {
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
