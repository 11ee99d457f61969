/*
 * Thin static helpers that write a boolean to the default shared preferences, colour an ImageView
 * or TextView from a colour resource, and index a list from its end. Most public methods are
 * aliases that only forward to saveBoolean, tintImage or tintText, so a change to those three
 * reaches every alias. Two checks tell which app flavour a filter page belongs to from its package
 * name.
 */
package app.ui;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/** Colour tints for icons and labels, and the boolean preferences the screens write. */
public class ViewTintUtil {
    public static void saveBoolean(Context context, String key, boolean value) {
        // apply() returns at once and writes to disk in the background, while readers in the same
        // process see the new value immediately.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        saveBoolean(context, key, value);
    }

    public static void putBooleanPreference(Context context, String key, boolean value) {
        saveBoolean(context, key, value);
    }

    public static void tintImage(Context context, int colorRes, ImageView view) {
        view.setColorFilter(context.getResources().getColor(colorRes));
    }

    public static void tintImageView(Context context, int colorRes, ImageView view) {
        tintImage(context, colorRes, view);
    }

    public static void applyTint(Context context, int colorRes, ImageView view) {
        tintImage(context, colorRes, view);
    }

    public static void setTint(Context context, int colorRes, ImageView view) {
        tintImage(context, colorRes, view);
    }

    public static void tintText(Context context, int colorRes, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    public static void tintTextView(Context context, int colorRes, TextView view) {
        tintText(context, colorRes, view);
    }

    public static void setTextColor(Context context, int colorRes, TextView view) {
        tintText(context, colorRes, view);
    }

    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        tintText(context, colorRes, textView);
    }

    /** The n-th item from the end (1 = the last). */
    public static Object getFromEnd(List<?> list, int n) {
        // n = 1 gives the last item and n = size the first; n of 0 or above size throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }

    public static void removeFromEnd(List<?> list, int n) {
        list.remove(list.size() - n);
    }

    /** The item at the list's size plus offset: -1 is the last. */
    public static Object getAtSizeOffset(List<?> list, int offset) {
        // getAtSizeOffset(list, -n) returns the same item as getFromEnd(list, n); an offset of 0
        // or below -size throws.
        return list.get(list.size() + offset);
    }

    public static int scaleInt(int value, float a, float b) {
        // Computed in float, then rounded to the nearest int: value 10, a 3, b 4 gives 7.5, which
        // rounds to 8.
        return Math.round(value * a / b);
    }

    /** The filter page themed for the art editor flavour. */
    public static boolean isArtMode(com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment fragment) {
        // Needs the fragment to be attached, since the package name is read through its context.
        return lib.app.core.config.AppConfigUtils.isArtCamEditor(fragment.getContext().getPackageName());
    }

    /** The filter page themed for the poster maker flavour. */
    public static boolean isPosterMode(com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment fragment) {
        return lib.app.core.config.AppConfigUtils.isPosterMaker(fragment.getContext().getPackageName());
    }
}
