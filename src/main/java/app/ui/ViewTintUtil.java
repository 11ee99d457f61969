package app.ui;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/** Tints icons in one of the app's colours, and reads lists from their end. */
public class ViewTintUtil {
    public static void setTint(Context context, int colorRes, ImageView imageView) {
        imageView.setColorFilter(context.getResources().getColor(colorRes, context.getTheme()));
    }

    public static void setTextColorRes(Context context, int colorRes, android.widget.TextView textView) {
        app.support.util.common.ViewTintUtil.setTextColorRes(context, colorRes, textView);
    }

    /** The n-th entry from the end: 1 is the last one. */
    public static Object getFromEnd(List<?> list, int n) {
        return list.get(list.size() - n);
    }
}
