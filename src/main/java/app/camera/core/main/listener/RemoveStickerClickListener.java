/*
 * Clears effects on click. The activity resets its effects, the camera container is hidden, and
 * the sticker layer is emptied when the activity has one.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Takes the stickers and face effect off. */
public class RemoveStickerClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public RemoveStickerClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetEffects();
        activity.cameraContainer.setVisibility(View.INVISIBLE);
        if (activity.stickerView != null) {
            activity.stickerView.clear();
        }
    }
}
