/*
 * Shutter-button callback: each press prepares the activity for a photo, then starts capture
 * unless the press is reported as a double click.
 */
package app.click.listener;

import com.camera12.iphone12.R;
import com.brivolor.function.main.glessential.GLRender;
import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.function.main.ui.module.TakePhotoButton;

import java.util.Objects;

import app.click.guard.ViewIdChecker;

public class PhotoButtonCallback implements TakePhotoButton.OnTakePhotoListener {
    private final MainCam12Activity activity;

    public PhotoButtonCallback(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhoto() {
        float previewRatio = MainCam12Activity.previewRatio;
        Objects.requireNonNull(activity);
        // This runs before the double-click check, so it also runs for a press that does not start
        // a capture.
        activity.prepareTakePhoto();
        if (!activity.recording) {
            GLRender render = activity.glRender;
            if (render != null) {
                boolean frontCamera = render.isFrontCamera;
            }
        }
        // The check is keyed on the tpb view id, and startCapture runs only when it returns false.
        if (!ViewIdChecker.isDoubleClick(R.id.tpb)) {
            activity.startCapture();
        }
    }
}
