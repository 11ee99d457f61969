package app.base.ui.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import lib.app.core.save.ImageSize;
import lib.app.core.save.SaveOption;

import java.util.ArrayList;

/** The one progress dialog the screens show while they work, and the sizes a picture may be saved at. */
public class ProgressDialogHelper {
    static ProgressDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * "Original" keeps the edited size (width by height); "High" is the photo file's own
     * resolution with the edited picture's shape, "Medium" and "Low" a half and a quarter of it.
     */
    public static ArrayList<ImageSize> getImageSizes(Context context, Resources resources, String path, int width, int height) {
        ArrayList<ImageSize> sizes = new ArrayList<>();
        sizes.add(new ImageSize("Original", 0, 0));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (width <= 0 || height <= 0 || longSide <= 0) {
            return sizes;
        }
        float scale = (float) longSide / Math.max(width, height);
        int fullWidth = Math.round(width * scale);
        int fullHeight = Math.round(height * scale);
        sizes.add(new ImageSize("High", fullWidth, fullHeight));
        sizes.add(new ImageSize("Medium", fullWidth / 2, fullHeight / 2));
        sizes.add(new ImageSize("Low", fullWidth / 4, fullHeight / 4));
        return sizes;
    }

    /** The sizes for a picture of width by height: as edited ("Original"), full, a half and a quarter. */
    public static ArrayList<ImageSize> getImageSizes(Resources resources, int width, int height) {
        ArrayList<ImageSize> sizes = new ArrayList<>();
        sizes.add(new ImageSize("Original", 0, 0));
        sizes.add(new ImageSize("High", width, height));
        sizes.add(new ImageSize("Medium", width / 2, height / 2));
        sizes.add(new ImageSize("Low", width / 4, height / 4));
        return sizes;
    }

    /** getImageSizes with "Original" as the picture's own width and height, for callers that scale by it. */
    public static ArrayList<ImageSize> getResolutions(Resources resources, int width, int height) {
        ArrayList<ImageSize> sizes = getImageSizes(resources, width, height);
        sizes.set(0, new ImageSize("Original", width, height));
        return sizes;
    }

    public static String getQualityName(SaveOption option) {
        return option.size.quality;
    }

    public static String qualityName(SaveOption option) {
        return getQualityName(option);
    }
}
