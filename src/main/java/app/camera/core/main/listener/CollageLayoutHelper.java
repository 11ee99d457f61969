package app.camera.core.main.listener;

import android.app.Activity;

import com.brivolor.function.main.ui.module.CollageIndicatorView;

/** Keeps the collage indicator in step with the cells shot. */
public class CollageLayoutHelper {
    public final Activity activity;
    public final CollageIndicatorView indicator;

    public CollageLayoutHelper(Activity activity, CollageIndicatorView indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }
}
