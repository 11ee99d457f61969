package app.camera.core.feature.storage.path;

import android.content.Context;

import com.brivolor.function.main.ui.Camera12Application;

import java.io.File;

/** The camera's folders in the app's files: filters, effects, downloaded packs and stickers. */
public class FilterPathUtil {
    private static String dir(String name) {
        Context context = Camera12Application.appContext;
        File file = new File(context.getFilesDir(), name);
        file.mkdirs();
        return file.getAbsolutePath();
    }

    public static String getFilterDir() {
        return dir("filter");
    }

    public static String getEffectDir() {
        return dir("effect");
    }

    public static String getDownloadPath() {
        return dir("download");
    }

    /** The downloaded packs that the camera's download list shows; the sticker screen deletes them here. */
    public static String getStickerDirectory() {
        return getDownloadPath();
    }

    /** The same folder as getStickerDirectory(): the sticker screen lists what the delete removes. */
    public static String getStickerFolderPath() {
        return getStickerDirectory();
    }
}
