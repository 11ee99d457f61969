/*
 * Animator listener that hides the picture screen's overlay view once the animation it is attached
 * to ends. The activity is passed in so the listener can reach its overlay field.
 */
package app.click.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brivolor.function.main.ui.Cam12ShowPictureActivity;

public class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final Cam12ShowPictureActivity activity;

    public HideOnAnimationEndListener(Cam12ShowPictureActivity activity){
        this.activity=activity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Runs the adapter's default end handling before the overlay is hidden.
        super.onAnimationEnd(animator);
        // GONE, so the overlay also stops taking layout space.
        activity.overlayView.setVisibility(View.GONE);
    }
}
