package lib.app.core.config;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import app.base.config.AppFlags;

import java.io.OutputStream;
import java.net.URLConnection;

/**
 * The build flavours one code base is shipped as, and window and gallery helpers. A flavour is
 * named by the package's last segment, or by {@link #flavor} in a flavoured build; this app's own
 * package is the Os14 camera. Some flavours are asked for under two names.
 */
public class AppConfigUtils {
    /** The product flavour of this build (BuildConfig.FLAVOR); empty for the plain camera app. */
    public static String flavor = "";

    static boolean is(String packageName, String name) {
        return name.equals(flavor) || (packageName != null && packageName.endsWith("." + name));
    }

    public static boolean isPhotoEditor(String packageName) {
        return is(packageName, "photoeditor");
    }

    public static boolean isCoolOsCam(String packageName) {
        return is(packageName, "coolos");
    }

    public static boolean isPremiumCamera(String packageName) {
        return is(packageName, "premium");
    }

    public static boolean isCoolMiCamera(String packageName) {
        return is(packageName, "coolmi");
    }

    public static boolean isOneS20Camera(String packageName) {
        return is(packageName, "ones20");
    }

    public static boolean isBasicCamera(String packageName) {
        return is(packageName, "basic");
    }

    public static boolean isSCamera2(String packageName) {
        return is(packageName, "scamera2");
    }

    public static boolean isMixCamera(String packageName) {
        return is(packageName, "mix");
    }

    public static boolean isOneHwCamera(String packageName) {
        return is(packageName, "onehw");
    }

    public static boolean isOs14Camera(String packageName) {
        return is(packageName, "os14") || "com.camera12.iphone12".equals(packageName);
    }

    public static boolean isOs14Package(String packageName) {
        return isOs14Camera(packageName);
    }

    public static boolean isCoolMiPackage(String packageName) {
        return isCoolMiCamera(packageName);
    }

    public static boolean isMixPackage(String packageName) {
        return isMixCamera(packageName);
    }

    public static boolean isS20Package(String packageName) {
        return isOneS20Camera(packageName);
    }

    public static boolean isHwPackage(String packageName) {
        return isOneHwCamera(packageName);
    }

    public static boolean isS2Package(String packageName) {
        return isSCamera2(packageName);
    }

    public static boolean isCoolS20Package(String packageName) {
        return is(packageName, "cools20");
    }

    public static boolean isOs13Package(String packageName) {
        return is(packageName, "os13");
    }

    public static boolean isS10Package(String packageName) {
        return is(packageName, "ones10");
    }

    public static boolean isCutoutApp(String packageName) {
        return is(packageName, "cutout");
    }

    public static boolean isCutBgApp(String packageName) {
        return isCutoutApp(packageName);
    }

    public static boolean isPosterMakerApp(String packageName) {
        return is(packageName, "postermaker");
    }

    public static boolean isArtCamEditorApp(String packageName) {
        return is(packageName, "artcameditor");
    }

    public static boolean isCujiApp(String packageName) {
        return is(packageName, "cuji");
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Status bar in the given colour with dark icons. */
    public static void setLightSystemBar(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Status bar in the given colour with light icons. */
    public static void setDarkSystemBar(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static boolean isVideoPath(String path) {
        String type = path == null ? null : URLConnection.guessContentTypeFromName(path.toLowerCase());
        return type != null && type.startsWith("video/");
    }

    public static Uri getImageContentUri(Context context, String path) {
        return contentUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static Uri getVideoContentUri(Context context, String path) {
        return contentUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    /** The MediaStore row whose _data is the path, or null when there is none. */
    private static Uri contentUri(Context context, Uri table, String path) {
        try (Cursor cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(table, cursor.getLong(0));
            }
        }
        return null;
    }

    /** Editors keep the screen on and let the keyboard pan over the work area. */
    public static void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /** Ends an editing session: a face-detection answer left over from it is dropped. */
    public static void clearSession() {
        AppFlags.faceDetectDone = false;
    }

    public static boolean savePngToGallery(Context context, Bitmap bitmap, String name, String folder) {
        return saveToGallery(context, bitmap, name, folder, Bitmap.CompressFormat.PNG, "image/png");
    }

    public static boolean saveJpegToGallery(Context context, Bitmap bitmap, String name, String folder) {
        return saveToGallery(context, bitmap, name, folder, Bitmap.CompressFormat.JPEG, "image/jpeg");
    }

    /** Inserts the picture into MediaStore under DCIM/folder (DCIM itself when folder is null). */
    static boolean saveToGallery(Context context, Bitmap bitmap, String name, String folder,
                                 Bitmap.CompressFormat format, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder == null ? Environment.DIRECTORY_DCIM
                : Environment.DIRECTORY_DCIM + "/" + folder);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            return out != null && bitmap.compress(format, 100, out);
        } catch (Exception e) {
            resolver.delete(uri, null, null);
            return false;
        }
    }
}
