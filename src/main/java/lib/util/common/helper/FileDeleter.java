package lib.util.common.helper;

import java.io.File;

/** File checks. */
public class FileDeleter {
    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }
}
