/*
 * Static file helpers. The recursive deleteFile does the work behind both delete overloads,
 * listFiles returns a sorted list of a folder's files, and copyFile streams bytes from one path to
 * another and reports failure as false.
 */
package lib.util.common.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** File checks, listings, copies and deletes. */
public class FileDeleter {
    public static int copyMode;

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    public static void delete(String path) {
        deleteFile(path);
    }

    /** The files in the folder by name; none when the folder is missing. */
    public static ArrayList<File> listFiles(String dir) {
        ArrayList<File> files = new ArrayList<>();
        // The filter keeps regular files only, so subfolders are left out. listFiles gives null
        // when the path is missing or is not a folder, and that case ends with an empty list.
        File[] found = dir == null ? null : new File(dir).listFiles(File::isFile);
        if (found != null) {
            // Files compare by their path names, so the list comes out in name order.
            Arrays.sort(found);
            files.addAll(Arrays.asList(found));
        }
        return files;
    }

    /** Deletes the file or (emptied) folder; a null path or a missing file is no error. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A plain file gives null here, which ends the recursion. A folder's children are deleted
        // first because File.delete fails on a folder that still holds entries.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
        // False when the file was already missing or could not be removed.
        return file.delete();
    }

    public static boolean delete(File file) {
        return deleteFile(file.getPath());
    }

    /** The name after the last '/'. */
    public static String getFileName(String path) {
        // With no '/', lastIndexOf gives -1, so the whole string comes back. For example,
        // "a/b.jpg" gives "b.jpg", and a trailing "/" gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean copyFile(String from, String to) {
        // Try-with-resources closes both streams even on failure. The target is created or
        // truncated.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which stops the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            // Any I/O failure, including a missing source, is reported as false instead of thrown.
            return false;
        }
    }
}
