package app.click.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.brivolor.function.main.ui.CameraShowCam12VideoActivity;

/**
 * Slides the repair panel down by its own height over 350 ms, then hides it.
 */
public class HideAnimationClickListener implements View.OnClickListener {
    private final CameraShowCam12VideoActivity activity;

    public HideAnimationClickListener(CameraShowCam12VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ObjectAnimator backInOutAnimator = ObjectAnimator.ofFloat(activity.repairLayout, "translationY",
                0, activity.repairLayout.getHeight());
        backInOutAnimator.setDuration(350);
        backInOutAnimator.start();
        // The panel becomes GONE only when the slide ends. Hiding it earlier would cut the
        // animation off.
        backInOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                activity.repairLayout.setVisibility(View.GONE);
            }
        });
    }
}
