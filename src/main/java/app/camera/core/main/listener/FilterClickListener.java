/*
 * Hands each click to PanelToggle with the clicked view and the activity's filter list, and
 * PanelToggle decides whether it opens or closes.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Opens or closes the live filter grid. */
public class FilterClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public FilterClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PanelToggle.toggle(activity, v, activity.filterRecycler);
    }
}
