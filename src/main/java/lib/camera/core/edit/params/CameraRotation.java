package lib.camera.core.edit.params;

/** The camera's rotation when the picture was taken, -1 when unknown. */
public class CameraRotation {
    public static int degrees = -1;
}
