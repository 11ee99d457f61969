/*
 * Ends a clip when the shutter is released or the gesture is cancelled, but only in mode 3 while
 * recording. The flag is cleared, the progress and timer stop, and the controller, when present,
 * stops the video.
 */
package app.camera.core.main.listener;

import android.view.MotionEvent;
import android.view.View;

import com.brivolor.function.main.ui.Camera12Application;

import core.camera.app.main.config.CameraConfig;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Letting go of the shutter ends a clip started by a long press. */
public class TakePhotoTouchListener implements View.OnTouchListener {
    private final MainCam12Activity activity;

    public TakePhotoTouchListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && CameraConfig.captureMode == 3
                && Camera12Application.isRecording) {
            // Clearing the flag first means a later up or cancel event fails the check and cannot
            // stop the clip twice.
            Camera12Application.isRecording = false;
            activity.hideRecordProgress();
            activity.stopRecordTimer();
            if (activity.cameraController != null) {
                activity.cameraController.stopVideo();
                activity.onRecordingStopped();
            }
        }
        // Returning false lets the shutter's own touch and click handling still run.
        return false;
    }
}
