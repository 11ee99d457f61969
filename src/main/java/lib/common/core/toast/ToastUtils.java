package lib.common.core.toast;

import android.content.Context;
import android.widget.Toast;

/** Short messages for the user; toastMode is the style the screens read before showing one. */
public class ToastUtils {
    public static int toastMode;
    /** The style and duration the camera reads before showing a message. */
    public static int toastStyle;
    public static int defaultDuration = Toast.LENGTH_SHORT;
    public Toast toast;

    /** A message whose Toast the caller may place or restyle before show(). */
    public static ToastUtils makeText(Context context, CharSequence text, int duration) {
        ToastUtils utils = new ToastUtils();
        utils.toast = Toast.makeText(context, text, duration);
        return utils;
    }

    public void show() {
        toast.show();
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast create(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
