package lib.camera.app.core.listener.callback;

/** Told when the camera's settings change. */
public interface CameraListener {
    void onSettingsChanged();
}
