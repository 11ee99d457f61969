/*
 * Listens to the folder list's slide-in animation. The list is kept GONE while parked below its
 * height, so it is made visible at the start of the animation and is seen from the first frame.
 */
package lib.gallery.selector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lanbetec.imageselector.Cam12ImageSelectorActivity;

/** Shows the folder list as its slide-in starts. */
public class FolderAnimatorListener extends AnimatorListenerAdapter {
    private final Cam12ImageSelectorActivity activity;

    public FolderAnimatorListener(Cam12ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.folderRecycler.setVisibility(View.VISIBLE);
    }
}
