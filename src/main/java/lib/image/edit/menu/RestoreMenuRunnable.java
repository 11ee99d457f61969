/*
 * Puts the editor back on its tool menu. It clears repairText, turns the bottom pager to page 0,
 * and shows the toolbar and the compare button again. Only mainToolbar is null-checked; the other
 * views are used directly.
 */
package lib.image.edit.menu;

import android.view.View;

import com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity;

/** Brings the editor's tool menu page back once a tool was left. */
public class RestoreMenuRunnable implements Runnable {
    private final Cam12EditImageActivity activity;

    public RestoreMenuRunnable(Cam12EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.repairText = 0;
        activity.bottomGallery.setCurrentItem(0);
        if (activity.mainToolbar != null) {
            activity.mainToolbar.setVisibility(View.VISIBLE);
        }
        activity.originalCompareBtn.setVisibility(View.VISIBLE);
    }
}
