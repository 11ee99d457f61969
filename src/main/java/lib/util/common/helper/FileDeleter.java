package lib.util.common.helper;

import java.io.File;

/** File checks. */
public class FileDeleter {
    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    /** Deletes the file at path if there is one. */
    public static void delete(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
