package lib.util.common.helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** File checks, listings and removal. */
public class FileDeleter {
    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** The files in the folder by name; none when the folder is missing. */
    public static ArrayList<File> listFiles(String dir) {
        ArrayList<File> files = new ArrayList<>();
        File[] found = dir == null ? null : new File(dir).listFiles(File::isFile);
        if (found != null) {
            Arrays.sort(found);
            files.addAll(Arrays.asList(found));
        }
        return files;
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /** Deletes the file, or the folder with all it holds; true when it is gone. */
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
