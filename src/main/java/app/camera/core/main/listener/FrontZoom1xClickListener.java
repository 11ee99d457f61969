/*
 * Each click sets zoom level 1 through ZoomStateListener.zoomTo, the same helper the 2x button
 * uses, so both buttons share its handling.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Zooms the front camera to 1x. */
public class FrontZoom1xClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public FrontZoom1xClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ZoomStateListener.zoomTo(activity, 1);
    }
}
