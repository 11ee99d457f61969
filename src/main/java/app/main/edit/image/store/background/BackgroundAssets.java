/*
 * Resolves each pack by its index into targetNames: path builds the folder, listPictures reads it
 * and isDownloaded tests it, while the named getters and checks fix indexes 0 to 7 for callers.
 * Nothing here downloads; downloadUrls only supplies each pack's address.
 */
package app.main.edit.image.store.background;

import android.content.Context;

import java.io.File;

/**
 * The background picture packs of the editor's background tool: where each is unpacked
 * (filesDir/background/<pack>), where it is downloaded from, and whether it is there.
 * Index order: dream, light, graphic, flower, fruit, geometry, morandi, ornamentation.
 */
public class BackgroundAssets {
    public static final String[] targetNames = {"dream", "light", "graphic", "flower", "fruit", "geometry", "morandi", "ornamentation"};
    /**
     * Filled by the static block in targetNames order, so index i of both arrays names the same
     * pack; index 4 gives the address ending in background/fruit.zip.
     */
    public static final String[] downloadUrls = new String[targetNames.length];

    static {
        for (int i = 0; i < targetNames.length; i++) {
            downloadUrls[i] = "https://store.editor.example/background/" + targetNames[i] + ".zip";
        }
    }

    /** Makes the packs' folder. */
    public static void init(Context context) {
        // mkdirs returns false when the folder already exists and the result is ignored, so
        // calling init twice does no harm.
        new File(context.getFilesDir(), "background").mkdirs();
    }

    static String path(Context context, int index) {
        // Index 3 gives filesDir/background/flower; an index outside 0 to 7 throws
        // ArrayIndexOutOfBoundsException.
        return new File(new File(context.getFilesDir(), "background"), targetNames[index]).getAbsolutePath();
    }

    /** The pack's pictures, sorted by name; empty when it is not downloaded. */
    public static File[] listPictures(Context context, int index) {
        File[] files = new File(path(context, index)).listFiles((dir, name) -> {
            // The extension check ignores case, so photo.PNG counts as a picture; other files in
            // the folder are skipped.
            String lower = name.toLowerCase();
            return lower.endsWith(".jpg") || lower.endsWith(".png") || lower.endsWith(".webp");
        });
        if (files == null) {
            // listFiles returns null when the folder is missing or is not a directory; that
            // becomes an empty array, so callers need no null check.
            return new File[0];
        }
        // File compares by path, and all entries share one folder, so this orders them by file
        // name.
        java.util.Arrays.sort(files);
        return files;
    }

    static boolean isDownloaded(Context context, int index) {
        // A folder holding only non-picture files still reads as not downloaded.
        return listPictures(context, index).length > 0;
    }

    public static boolean isDreamDownloaded(Context context) { return isDownloaded(context, 0); }
    public static boolean isLightDownloaded(Context context) { return isDownloaded(context, 1); }
    public static boolean isGraphicDownloaded(Context context) { return isDownloaded(context, 2); }
    public static boolean isFlowerDownloaded(Context context) { return isDownloaded(context, 3); }
    public static boolean isFruitDownloaded(Context context) { return isDownloaded(context, 4); }
    public static boolean isGeometryDownloaded(Context context) { return isDownloaded(context, 5); }
    public static boolean isMorandiDownloaded(Context context) { return isDownloaded(context, 6); }
    public static boolean isOrnamentationDownloaded(Context context) { return isDownloaded(context, 7); }

    public static String getDreamPath(Context context) { return path(context, 0); }
    public static String getLightPath(Context context) { return path(context, 1); }
    public static String getGraphicPath(Context context) { return path(context, 2); }
    public static String getFlowerPath(Context context) { return path(context, 3); }
    public static String getFruitPath(Context context) { return path(context, 4); }
    public static String getGeometryPath(Context context) { return path(context, 5); }
    public static String getMorandiPath(Context context) { return path(context, 6); }
    public static String getOrnamentationPath(Context context) { return path(context, 7); }
}
