package sdk.camera.app.main.task;

import core.camera.app.main.config.CameraConfig;

import com.brivolor.function.main.ui.MainCam12Activity;

/** On the render thread: the preview restarts on camera cameraIndex (0 rear, 1 front) with the stored flash mode, and pictures can be taken again. */
public class PreviewRestartTask implements Runnable {
    private final MainCam12Activity activity;
    private final int cameraIndex;

    public PreviewRestartTask(MainCam12Activity activity, int cameraIndex) {
        this.activity = activity;
        this.cameraIndex = cameraIndex;
    }

    @Override
    public void run() {
        activity.glRender.isFrontCamera = cameraIndex == 1;
        CameraConfig.lensFacing = cameraIndex;
        if (activity.cameraController != null) {
            activity.cameraController.session.open(cameraIndex);
            activity.cameraController.resume();
            activity.updateFlashButton();
        }
        MainCam12Activity.enabled = true;
    }
}
