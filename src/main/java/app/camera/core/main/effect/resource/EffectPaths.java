/*
 * Builds absolute paths under the app's files folder for thumbnails and downloaded packs, without
 * creating the folders.
 */
package app.camera.core.main.effect.resource;

import com.brivolor.function.main.ui.Camera12Application;

import java.io.File;

/** Folders of downloaded effect packs and of the filter, effect and sticker thumbnails. */
public class EffectPaths {
    /**
     * Set once when the class first loads. If the application context isn't set yet, these stay
     * relative names such as thumbs/filter.
     */
    public static String filterThumbDir = path("thumbs/filter");
    public static String effectThumbDir = path("thumbs/effect");
    public static String stickerThumbDir = path("thumbs/sticker");

    private static String path(String name) {
        return Camera12Application.appContext == null ? name
                : new File(Camera12Application.appContext.getFilesDir(), name).getAbsolutePath();
    }

    public static String getDownloadDir() {
        return path("download");
    }
}
