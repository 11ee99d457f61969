package app.feature.camera.core.task;

import java.util.TimerTask;

import com.brivolor.function.main.ui.MainCam12Activity;

/** 3 s after a picture: the gallery thumbnail stops waiting for it. */
public class GalleryTimerTask extends TimerTask {
    private final MainCam12Activity activity;

    public GalleryTimerTask(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> activity.focusState = 0);
    }
}
