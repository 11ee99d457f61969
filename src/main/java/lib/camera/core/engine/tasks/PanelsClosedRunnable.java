package lib.camera.core.engine.tasks;


import com.brivolor.function.main.ui.MainCam12Activity;

/** After the panels closed: the controls are shown again. */
public class PanelsClosedRunnable implements Runnable {
    private final MainCam12Activity activity;

    public PanelsClosedRunnable(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshControls();
    }
}
