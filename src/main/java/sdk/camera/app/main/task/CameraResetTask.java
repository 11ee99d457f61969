package sdk.camera.app.main.task;

import core.camera.app.main.config.CameraConfig;

import com.brivolor.function.main.ui.MainCam12Activity;

/** On the render thread after a mode change: the camera takes the new mode. */
public class CameraResetTask implements Runnable {
    private final MainCam12Activity activity;

    public CameraResetTask(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.cameraController != null) {
            activity.cameraController.reset();
            activity.cameraController.setMode(CameraConfig.captureMode);
        }
    }
}
