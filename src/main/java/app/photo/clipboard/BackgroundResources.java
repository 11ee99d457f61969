package app.photo.clipboard;

import android.content.Context;

import java.io.File;

/**
 * Where the clipboard's downloadable background packs (dream, light, graphic) are unzipped, and
 * whether each is there. Slot 0 of the arrays is dream, 1 light, 2 graphic.
 */
public class BackgroundResources {
    public static String[] downloadUrls = new String[]{
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/ByTypeOne.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/ByTypeThree.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/ByTypeFour.zip"
    };

    /** The download tags, one per pack. */
    public static String[] downloadParams = new String[]{"clipboard_bg_dream", "clipboard_bg_light", "clipboard_bg_graphic"};

    static String dir(Context context, String name) {
        return context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor"
                + File.separator + "ClipboardBg" + File.separator + name;
    }

    /** A pack is ready once its folder holds files. */
    static boolean ready(String dir) {
        String[] files = new File(dir).list();
        return files != null && files.length > 0;
    }

    public static String getDreamDir(Context context) {
        return dir(context, "ByTypeOne");
    }

    public static String getLightDir(Context context) {
        return dir(context, "ByTypeThree");
    }

    public static String getGraphicDir(Context context) {
        return dir(context, "ByTypeFour");
    }

    public static boolean isDreamReady(Context context) {
        return ready(getDreamDir(context));
    }

    public static boolean isLightReady(Context context) {
        return ready(getLightDir(context));
    }

    public static boolean isGraphicReady(Context context) {
        return ready(getGraphicDir(context));
    }
}
