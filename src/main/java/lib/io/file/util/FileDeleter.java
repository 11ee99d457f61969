package lib.io.file.util;

import java.io.File;

public class FileDeleter {
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }
}
