/*
 * Shows the preview with no filter while the compare button is held, then restores the activity's
 * current filter type on release. Every touch is consumed.
 */
package app.camera.core.main.listener;

import android.view.MotionEvent;
import android.view.View;

import com.brivolor.function.main.filter.helper.FilterType;

import com.brivolor.function.main.ui.MainCam12Activity;

/** While the compare button is held the preview shows no filter; letting go puts the filter back. */
public class CompareTouchListener implements View.OnTouchListener {
    private final MainCam12Activity activity;

    public CompareTouchListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            activity.glRender.setFilterType(FilterType.NONE);
            v.setPressed(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // When no filter type was ever chosen, the preview stays at none after release.
            if (activity.currentFilterType != null) {
                activity.glRender.setFilterType(activity.currentFilterType);
            }
            v.setPressed(false);
        }
        return true;
    }
}
