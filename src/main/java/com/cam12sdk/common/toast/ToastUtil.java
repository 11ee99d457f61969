package com.cam12sdk.common.toast;

import android.content.Context;
import android.widget.Toast;

// The app's toast helper: a Toast of the given text, shown by the caller.
public final class ToastUtil {
    public static int defaultDuration = Toast.LENGTH_SHORT;

    private ToastUtil() {
    }

    public static Toast makeText(Context context, CharSequence text) {
        return makeToast(context, text, defaultDuration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
