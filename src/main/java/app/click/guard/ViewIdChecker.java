package app.click.guard;

/** True for a second click on the same view within 500 ms. */
public class ViewIdChecker {
    private static int lastId;
    private static long lastTime;

    public static boolean isDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean doubled = viewId == lastId && now - lastTime < 500;
        lastId = viewId;
        lastTime = now;
        return doubled;
    }
}
