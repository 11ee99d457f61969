// Stand-in for the camera's auto-focus callback: once focus ends the picture is taken.
package lib.camera.app.core.device;

import android.hardware.Camera;

public class CaptureFocusCallback implements Camera.AutoFocusCallback {
    private final CameraSession session;

    public CaptureFocusCallback(CameraSession session) {
        this.session = session;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        session.takePicture();
    }
}
