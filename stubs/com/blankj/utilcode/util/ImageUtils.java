// Stand-in for AndroidUtilCode's ImageUtils (com.blankj.utilcode.util): the save call the app makes.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {
    private ImageUtils() {
    }

    // Writes the bitmap to the file at full quality, making its folders; false if it can't.
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        if (src == null || file == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return src.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
