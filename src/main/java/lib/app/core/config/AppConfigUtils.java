package lib.app.core.config;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import com.brivolor.function.main.filter.helper.FilterType;

import app.base.config.AppFlags;
import app.camera.core.feature.filter.gpu.effect.VignetteFilter;
import lib.camera.app.core.gl.filters.render.base.FilterRender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

    /** The camera's seven other shipped variants, by number; this app is none of them. */
    public static boolean isFirstVariantPackage(String packageName) {
        return is(packageName, "variant1");
    }

    public static boolean isSecondVariantPackage(String packageName) {
        return is(packageName, "variant2");
    }

    public static boolean isThirdVariantPackage(String packageName) {
        return is(packageName, "variant3");
    }

    public static boolean isFourthVariantPackage(String packageName) {
        return is(packageName, "variant4");
    }

    public static boolean isFifthVariantPackage(String packageName) {
        return is(packageName, "variant5");
    }

    public static boolean isSixthVariantPackage(String packageName) {
        return is(packageName, "variant6");
    }

    public static boolean isSeventhVariantPackage(String packageName) {
        return is(packageName, "variant7");
    }

    /** The camera's extra switch; off in this build. */
    public static boolean isEnabled() {
        return false;
    }

    /** Whether the device draws an on-screen navigation bar. */
    public static boolean hasNavigationBar() {
        int id = Resources.getSystem().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && Resources.getSystem().getBoolean(id);
    }

    public static void setSystemBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
        activity.getWindow().setNavigationBarColor(color);
    }

    /** The address is kept encoded by the app; it is handed on as it is, with no decoder here. */
    public static String decodeUrl(String encoded) {
        return encoded;
    }

    public static boolean isImagePath(String path) {
        String type = path == null ? null : URLConnection.guessContentTypeFromName(path.toLowerCase());
        return type != null && type.startsWith("image/");
    }

    /** The MediaStore row of a picture or video file. */
    public static Uri getContentUri(Context context, String path) {
        return isVideoPath(path) ? getVideoContentUri(context, path) : getImageContentUri(context, path);
    }

    /** The file as a Uri a player can open: its MediaStore row, else the file itself. */
    public static Uri getMediaUri(Context context, String path) {
        Uri uri = getContentUri(context, path);
        return uri != null ? uri : Uri.fromFile(new File(path));
    }

    /** A Uri to hand a video or picture to another app: its MediaStore row, else the file. */
    public static Uri getVideoUri(Context context, String path) {
        return getMediaUri(context, path);
    }

    public static Uri getImageUri(Context context, String path) {
        return getMediaUri(context, path);
    }

    public static Bitmap decodeBitmap(Context context, String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }

    /** Saves the picture as a JPEG under DCIM/folder. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String name, String folder) {
        return saveJpegToGallery(context, bitmap, name, folder);
    }

    /** Copies an asset to a file, making its folders. */
    public static void copyAssetToFile(Context context, String asset, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException ignored) {
        }
    }

    /** Remembers the newest picture or video the camera made (preference last_photo_path). */
    public static void setLastPhotoPath(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("last_photo_path", path).apply();
    }

    /** The live filter object for a filter type: the vignette filter for VIGNETTE_FILTER, else a plain one. */
    public static FilterRender createFilter(FilterType type) {
        return type == FilterType.VIGNETTE_FILTER ? new VignetteFilter() : new FilterRender();
    }
}
