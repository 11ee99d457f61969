package shared.support.core.util.variant;

import androidx.recyclerview.widget.RecyclerView;

import lib.app.core.config.AppConfigUtils;

/**
 * The flavour checks the clipboard panels ask under their own names (answered by AppConfigUtils),
 * and scrolling their strips to a chosen item.
 */
public class AppVariantHelper {
    public static boolean isArtApp(String packageName) {
        return AppConfigUtils.isArtApp(packageName);
    }

    public static boolean isArtVariant(String packageName) {
        return AppConfigUtils.isArtApp(packageName);
    }

    public static boolean isPosterApp(String packageName) {
        return AppConfigUtils.isPosterApp(packageName);
    }

    public static boolean isPosterVariant(String packageName) {
        return AppConfigUtils.isPosterApp(packageName);
    }

    /** Flavours that pick a photo themselves (ACTION_PICK) instead of through the home page's gallery. */
    public static boolean isPickerVariant(String packageName) {
        return AppConfigUtils.isPickerApp(packageName);
    }

    public static boolean isAltVariant(String packageName) {
        return AppConfigUtils.isPickerApp(packageName);
    }

    public static boolean isSubscriptionVariant(String packageName) {
        return AppConfigUtils.isSubscriptionApp(packageName);
    }

    /** Flavours whose prime content is locked until a purchase. */
    public static boolean isPrimeVariant(String packageName) {
        return AppConfigUtils.hasPrimeContent(packageName);
    }

    public static void scrollToPosition(RecyclerView list, int position) {
        list.scrollToPosition(position);
    }

    public static void smoothScrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
    }
}
