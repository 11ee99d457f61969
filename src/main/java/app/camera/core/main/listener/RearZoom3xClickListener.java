/*
 * Zooms to step 3 on click through ZoomStateListener.zoomTo. That method sets the session zoom,
 * the activity's zoom steps and the renderer zoom, and shows "x 3".
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Zooms the rear camera to 3x. */
public class RearZoom3xClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public RearZoom3xClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ZoomStateListener.zoomTo(activity, 3);
    }
}
