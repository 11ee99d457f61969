/*
 * Timer callback that, on the activity's UI thread, resets idleTicks to 0 and calls
 * toggleVideoRecording.
 */
package lib.camera.app.core.ui;

import java.util.TimerTask;

import com.brivolor.function.main.ui.MainCam12Activity;

/** The self-timer ran out: the picture is taken. */
public class CaptureTimerTask extends TimerTask {
    private final MainCam12Activity activity;

    public CaptureTimerTask(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A TimerTask runs on the Timer's thread, so the activity work is posted to the UI thread.
        activity.runOnUiThread(() -> {
            activity.idleTicks = 0;
            activity.toggleVideoRecording();
        });
    }
}
