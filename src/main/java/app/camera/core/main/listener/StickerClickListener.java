/*
 * Toggles the sticker list and its tab row through PanelToggle. PanelToggle hides the other panels
 * and uses this button's selected state to open or close the effect frame.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Opens or closes the sticker list and its tabs. */
public class StickerClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public StickerClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PanelToggle.toggle(activity, v, activity.stickerRecycler, activity.stickerTabRecycler);
    }
}
