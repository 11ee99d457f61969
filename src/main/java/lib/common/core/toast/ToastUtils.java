package lib.common.core.toast;

import android.content.Context;
import android.widget.Toast;

/** Short messages for the user; toastMode is the style the screens read before showing one. */
public class ToastUtils {
    public static int toastMode;
    public static int defaultDuration = Toast.LENGTH_SHORT;

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast create(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return create(context, text, duration);
    }

    public static Toast makeTextFrom(Context context, CharSequence text, int duration) {
        return create(context, text, duration);
    }
}
