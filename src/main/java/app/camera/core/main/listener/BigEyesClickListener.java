/*
 * Each click moves the beauty pager to the big-eyes page through
 * BeautyPageChangeListener.selectTab, which also sets the activity's mode flags and tab
 * highlights.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Shows beauty page 3. */
public class BigEyesClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public BigEyesClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BeautyPageChangeListener.selectTab(activity, 3);
    }
}
