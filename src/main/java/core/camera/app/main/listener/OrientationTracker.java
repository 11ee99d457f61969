package core.camera.app.main.listener;

/** The device rotation in degrees (0, 90, 180, 270). */
public class OrientationTracker {
    public int rotation;
}
