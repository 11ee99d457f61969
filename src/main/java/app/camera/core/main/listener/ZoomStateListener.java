package app.camera.core.main.listener;


import com.brivolor.function.main.ui.MainCam12Activity;

/** Zoom steps of the lens buttons: the session zooms and the level is shown as "x n". */
public class ZoomStateListener  {
    private final MainCam12Activity activity;

    public ZoomStateListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    /** Zooms to step (1x, 2x, 3x). */
    public static void zoomTo(MainCam12Activity activity, int step) {
        activity.cameraController.session.setZoom(step);
        activity.currentZoomStep = activity.lastZoomStep = step;
        activity.glRender.setZoom(step);
        activity.showMessage("x " + step);
    }
}
