package lib.common.core.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Short messages for the user; toastMode is the style the screens read before showing one. A
 * ToastUtils made from a text wraps its toast, so the home page can give it its own view and cancel
 * it later.
 */
public class ToastUtils {
    public static int toastMode;
    /** The style the camera reads before showing a message. */
    public static int toastStyle;
    public static int defaultDuration = Toast.LENGTH_SHORT;

    public Toast toast;

    private ToastUtils(Toast toast) {
        this.toast = toast;
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast create(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeStringToast(Context context, String text, int duration) {
        return create(context, text, duration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return create(context, text, duration);
    }

    public static Toast makeTextFrom(Context context, CharSequence text, int duration) {
        return create(context, text, duration);
    }

    public static ToastUtils makeText(Context context, CharSequence text, int duration) {
        return new ToastUtils(Toast.makeText(context, text, duration));
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
