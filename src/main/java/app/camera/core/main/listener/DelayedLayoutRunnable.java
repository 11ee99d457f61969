package app.camera.core.main.listener;

import com.brivolor.function.main.ui.MainCam12Activity;

/** After the first layout, once the mode names have their widths: the mode strip is scrolled to the current mode. */
public class DelayedLayoutRunnable implements Runnable {
    private final MainCam12Activity activity;

    public DelayedLayoutRunnable(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollToSelectedTab();
    }
}
