package lib.camera.app.core.util;

/** Set while a click is being handled, so a second quick click is ignored. */
public class ClickLock {
    public static boolean locked;
}
