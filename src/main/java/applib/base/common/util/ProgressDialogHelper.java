package applib.base.common.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

import applib.base.common.save.SaveOptions;
import applib.base.common.save.SaveSize;

/** The sizes the save dialog offers: the picture's own (Original), half (Middle) and 1080 wide at most (Normal). */
public class ProgressDialogHelper {

    /** Sizes of the picture at path; width and height are used when its file can't be read. */
    public static ArrayList<SaveSize> getSizesForImage(Activity activity, Resources resources, String path, int width, int height) {
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                width = options.outWidth;
                height = options.outHeight;
            }
        }
        return getDefaultSizes(resources, width, height);
    }

    public static ArrayList<SaveSize> getDefaultSizes(Resources resources, int width, int height) {
        ArrayList<SaveSize> sizes = new ArrayList<>();
        sizes.add(new SaveSize("Original", width, height));
        sizes.add(new SaveSize("Middle", Math.max(1, width / 2), Math.max(1, height / 2)));
        int normal = Math.min(width, 1080);
        sizes.add(new SaveSize("Normal", normal, Math.max(1, Math.round(height * (float) normal / Math.max(1, width)))));
        return sizes;
    }

    public static String getQualityName(SaveOptions options) {
        return options == null || options.size == null ? "Original" : options.size.mode;
    }
}
