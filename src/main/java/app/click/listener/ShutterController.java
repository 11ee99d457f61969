package app.click.listener;

/** The shutter sound/animation controller of the preview: the callback told after a shot. */
public class ShutterController {
    public static boolean shutterBlocked;
    public Runnable callback;
}
