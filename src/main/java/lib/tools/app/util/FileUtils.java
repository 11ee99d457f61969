/*
 * Tells whether a path names an existing regular file. A null path gives false.
 */
package lib.tools.app.util;

import java.io.File;

public class FileUtils {
    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }
}
