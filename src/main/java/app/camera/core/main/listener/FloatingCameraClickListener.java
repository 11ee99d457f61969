package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** The floating shutter takes a picture as the shutter does. */
public class FloatingCameraClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public FloatingCameraClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startCapture();
    }
}
