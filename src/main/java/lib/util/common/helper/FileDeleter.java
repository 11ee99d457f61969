package lib.util.common.helper;

import java.io.File;

/** File checks, and deleting files and folders (recursively). */
public class FileDeleter {
    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
