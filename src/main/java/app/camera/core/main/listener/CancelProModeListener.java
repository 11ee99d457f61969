/*
 * Each click selects index 3 on the activity's mode indicator, so the result rests on the
 * indicator's own order of modes.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Leaves the pro mode for the photo mode. */
public class CancelProModeListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public CancelProModeListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.indicatorView.select(3);
    }
}
