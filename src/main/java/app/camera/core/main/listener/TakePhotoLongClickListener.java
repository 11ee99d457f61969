package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.Camera12Application;

import core.camera.app.main.config.CameraConfig;

import com.brivolor.function.main.ui.MainCam12Activity;

/** A long press on the shutter in photo mode starts a short clip (at most 11 s). */
public class TakePhotoLongClickListener implements View.OnLongClickListener {
    private final MainCam12Activity activity;

    public TakePhotoLongClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (CameraConfig.captureMode != 3 || Camera12Application.isRecording) {
            return false;
        }
        activity.progressHandler.sendEmptyMessage(275);
        return true;
    }
}
