/*
 * On click, slides the activity's repairLayout down out of view and then removes it from the
 * layout.
 */
package app.click.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.brivolor.library.code.ui.ShowVideoCamCam12Activity;

public class HideAnimationClickListener implements View.OnClickListener {
    private final ShowVideoCamCam12Activity activity;

    public HideAnimationClickListener(ShowVideoCamCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The animation runs from 0 to the layout's current height. For example, a layout 600 px
        // tall moves 600 px down. A layout that has not been measured has height 0 and does not
        // move.
        ObjectAnimator backInOutAnimator = ObjectAnimator.ofFloat(activity.repairLayout, "translationY",
                0, activity.repairLayout.getHeight());
        backInOutAnimator.setDuration(350);
        backInOutAnimator.start();
        // The listener is added after start() but still fires, because the end callback comes on a
        // later frame. Setting GONE frees the layout's space once it is off-screen.
        backInOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                activity.repairLayout.setVisibility(View.GONE);
            }
        });
    }
}
