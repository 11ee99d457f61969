/*
 * Takes the live filter off on click. All the work is done by the activity's resetFilter, so this
 * listener holds no filter state of its own.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Takes the live filter off. */
public class RemoveFilterClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public RemoveFilterClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetFilter();
    }
}
