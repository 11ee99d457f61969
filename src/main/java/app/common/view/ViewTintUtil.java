package app.common.view;

import android.content.Context;
import android.widget.ImageView;

/** Tints an icon in one of the app's colours. */
public class ViewTintUtil {
    public static void tintImage(Context context, int colorRes, ImageView imageView) {
        imageView.setColorFilter(context.getResources().getColor(colorRes));
    }
}
