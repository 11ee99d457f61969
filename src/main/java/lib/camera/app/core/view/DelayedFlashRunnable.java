package lib.camera.app.core.view;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** 700 ms after the front flash was applied: the white screen of the front flash goes away. */
public class DelayedFlashRunnable implements Runnable {
    private final MainCam12Activity activity;

    public DelayedFlashRunnable(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.whiteScreenView != null) {
            activity.whiteScreenView.setVisibility(View.GONE);
        }
    }
}
