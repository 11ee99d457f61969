package lib.camera.app.core.ui;

/** Set while a click is being handled, so a second quick click is ignored. */
public class CaptureGuard {
    public static boolean busy;

    /** A capture is refused while one is busy or no activity is on top. */
    public static boolean shouldBlock(android.app.Activity activity) {
        return busy || activity == null;
    }
}
