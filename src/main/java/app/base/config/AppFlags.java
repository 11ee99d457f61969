package app.base.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.brivolor.library.code.util.NetworkUtil;

/** App-wide switches read by the screens, state the editors share while open, and picture file helpers. */
public class AppFlags {
    public static boolean enabled;
    /** The open editor's picture has no unsaved edits. */
    public static boolean isSaved;
    /** The open editor was started for one picture and returns its saved path. */
    public static boolean fromSingleImage;
    /** Raised by the face detector once it has published its points. */
    public static volatile boolean faceDetectDone;
    public static boolean debugMode;
    /** A full-screen loading ad is on its way. */
    public static boolean loadingAd;
    /** Packages whose preview rates through the store helper, or through the preview's own dialog; none here. */
    public static String RATE_HELPER_PACKAGE;
    public static String RATE_DIALOG_PACKAGE;
    /** The cutout screen's picture has no edits since it was loaded. */
    public static boolean noChanges;
    /** The cutout was opened from the poster maker. */
    public static boolean posterSource;
    /** The cutout editor shows an auto cutout without adding it to its undo history. */
    public static boolean cutoutKeepOriginal;
    /** The double-exposure subject was cut out by segmentation (not left whole). */
    public static boolean cutoutSucceeded;
    /** Shared storage may be read by path (the storage permission is held). */
    public static boolean externalStorageVisible;

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /** The path lies on shared storage, outside the apps' own folders there. */
    public static boolean isExternalPath(String path) {
        return path != null && path.startsWith(Environment.getExternalStorageDirectory().getPath())
                && !path.contains("/Android/data/");
    }

    /** The app-wide switch above, as the camera asks for it. */
    public static boolean isFlagSet() {
        return enabled;
    }

    /** Readies the ad shown around the favourite toggle; there is no ad SDK to ready. */
    public static void prepare() {
    }

    /** The image editor has a tool open. */
    public static boolean isEditing;
    /** The image editor waits for another tool screen's result. */
    public static boolean isProcessing;
    public static boolean debug;
    /** The image editor may be left without asking. */
    public static boolean canExitDirectly;
    public static boolean isPrime;
    /** The cutout screen was opened from the home page, not from the editor's sticker bar. */
    public static boolean cutoutFromHome;

    public static boolean useDefaultCameraFolder() {
        return useCameraFolder();
    }

    /** Pictures of the app's own that are read like other apps' ones (its cache). */
    public static boolean isSpecialPath(String path) {
        return path != null && path.contains("/cache/");
    }

    public static int readPictureDegree(Context context, String path) {
        return readRotation(context, path);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        return decodeFile(context, path);
    }

    /** This camera files its pictures under DCIM/Camera, as the system camera does. */
    public static boolean useCameraFolder() {
        return true;
    }

    /** The clockwise rotation the file's EXIF orientation asks for, 0 when it has none. */
    public static int readRotation(Context context, String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        if (angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Decodes the file as a mutable bitmap, null when it can't be read. */
    public static Bitmap decodeFile(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }
}
