package lib.camera.core.edit.params;

/** The camera preview's size, 0 when no preview ran. */
public class PreviewSize {
    public static int width;
    public static int height;
}
