/*
 * Flips between the rear and front camera on click. Taps are ignored within one second of the last
 * switch, while focus is displayed, or while recording.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.Camera12Application;
import com.brivolor.function.main.ui.MainCam12Activity;
import core.camera.app.main.config.CameraConfig;

/** Switches between the rear and front camera (at most once a second). */
public class SwitchCameraClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public SwitchCameraClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastSwitchTime is static, so the spacing is kept across listener instances. A tap 900 ms
        // after the last switch is dropped.
        if (now - CameraConfig.lastSwitchTime < 1000L || activity.focusDisplayed || Camera12Application.isRecording) {
            return;
        }
        CameraConfig.lastSwitchTime = now;
        // 1 is front and 0 is rear. The lens setting, the renderer flag and the restarted preview
        // all get the same value.
        int next = activity.glRender.isFrontCamera ? 0 : 1;
        CameraConfig.lensFacing = next;
        activity.glRender.isFrontCamera = next == 1;
        MainCam12Activity.restartPreview(activity, next);
    }
}
