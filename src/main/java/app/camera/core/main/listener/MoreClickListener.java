/*
 * Toggles the More settings panel on each click. The activity's panelShown flag decides whether
 * closeMorePanel or openMorePanel runs, so that flag must match what is on screen.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Opens or closes the "More" settings panel. */
public class MoreClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public MoreClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.panelShown) {
            activity.closeMorePanel();
        } else {
            activity.openMorePanel();
        }
    }
}
