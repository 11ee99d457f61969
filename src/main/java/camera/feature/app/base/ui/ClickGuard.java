package camera.feature.app.base.ui;

/** Set while a click is being handled, so a second quick click is ignored. */
public class ClickGuard {
    public static boolean isLocked;
}
