package app.support.util.common;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/** Text colours from resources, and reads of a list counted from its end. */
public class ViewTintUtil {
    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /** The n-th item from the end: 1 is the last. */
    public static Object getFromEnd(List<?> list, int n) {
        return list.get(list.size() - n);
    }

    public static void removeFromEnd(List<?> list, int n) {
        list.remove(list.size() - n);
    }

    /** The item at the list's size plus offset: -1 is the last. */
    public static Object getAtSizeOffset(List<?> list, int offset) {
        return list.get(list.size() + offset);
    }
}
