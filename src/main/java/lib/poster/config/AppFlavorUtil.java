package lib.poster.config;

import android.content.Context;

import java.io.File;

import lib.app.core.config.AppConfigUtils;

/** The poster flavour check and the folders of the font panel. */
public class AppFlavorUtil {
    public static boolean isPosterFlavor(String packageName) {
        return AppConfigUtils.isPosterPackage(packageName);
    }

    public static boolean isPosterApp(String packageName) {
        return isPosterFlavor(packageName);
    }

    /** Where the font list config is kept. */
    public static String getFontConfigDir(Context context) {
        return new File(context.getFilesDir(), "font_config").getAbsolutePath();
    }

    /** Where downloaded fonts are kept. */
    public static String getFontDir(Context context) {
        return new File(context.getFilesDir(), "fonts").getAbsolutePath();
    }
}
