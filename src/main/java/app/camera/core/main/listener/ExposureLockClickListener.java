/*
 * Flips the activity's exposure-lock flag on each click and shows the new value as the button's
 * selected state; nothing here talks to the camera itself.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Locks or unlocks the exposure. */
public class ExposureLockClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public ExposureLockClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isExposureLocked = !activity.isExposureLocked;
        v.setSelected(activity.isExposureLocked);
    }
}
