package app.base.common.config;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.net.URLConnection;

/**
 * App-wide helpers: status bar colouring, media paths and content Uris, and the build-variant
 * tests. A variant is told by the last segment of the package name; this app's own package is the
 * Os14 variant.
 */
public class AppConfigUtils {
    private static final String OS14_PACKAGE = "com.camera12.iphone12";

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

    private static boolean variant(String packageName, String segment) {
        return packageName != null && packageName.substring(packageName.lastIndexOf('.') + 1).equals(segment);
    }

    public static boolean isCoolMiPackage(String packageName) {
        return variant(packageName, "coolmi");
    }

    public static boolean isCoolS20Package(String packageName) {
        return variant(packageName, "cools20");
    }

    public static boolean isOs13Package(String packageName) {
        return variant(packageName, "os13");
    }

    public static boolean isHwPackage(String packageName) {
        return variant(packageName, "hw");
    }

    public static boolean isS10Package(String packageName) {
        return variant(packageName, "ones10");
    }

    public static boolean isS20Package(String packageName) {
        return variant(packageName, "ones20");
    }

    public static boolean isS2Package(String packageName) {
        return variant(packageName, "s2");
    }

    public static boolean isMixPackage(String packageName) {
        return variant(packageName, "mix");
    }

    public static boolean isOs14Package(String packageName) {
        return OS14_PACKAGE.equals(packageName);
    }
}
