package app.camera.core.main.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivolor.function.main.ui.MainCam12Activity;

/** The camera's background thread handler; message 1 (collage closed) puts the preview back to the single-shot mode. */
public class UiHandler extends Handler {
    private final MainCam12Activity activity;

    public UiHandler(MainCam12Activity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && activity.cameraController != null) {
            activity.cameraController.setCollageType(0);
        }
    }
}
