/*
 * A tap on the sleep tip hides it, zeroes the activity's idle tick count and restarts the preview
 * on the current lens. The restart gets 1 for front and 0 for rear.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Wakes the camera after the idle sleep: the preview restarts. */
public class SleepTipClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public SleepTipClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        activity.idleTicks = 0;
        MainCam12Activity.restartPreview(activity, activity.glRender.isFrontCamera ? 1 : 0);
    }
}
