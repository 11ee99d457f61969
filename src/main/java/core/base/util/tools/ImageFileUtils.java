package core.base.util.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.base.config.AppFlags;

/** Reading a picked image file: its EXIF rotation and its pixels. */
public class ImageFileUtils {
    /** Raised after the home page has handed detected face points to the beauty screen. */
    public static volatile boolean facePointsReady;

    private static final int MAX_SIDE = 2048;

    /** The clockwise rotation in degrees the file's EXIF orientation asks for, 0 when it has none. */
    public static int getRotation(Context context, String path) {
        return AppFlags.readRotation(context, path);
    }

    /** Decodes the file, halving its size until neither side exceeds 2048 px; null if unreadable. */
    public static Bitmap decodeBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
