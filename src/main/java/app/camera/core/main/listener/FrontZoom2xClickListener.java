/*
 * Each click sets zoom level 2 through ZoomStateListener.zoomTo, the same helper the 1x button
 * uses, so both buttons share its handling.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Zooms the front camera to 2x. */
public class FrontZoom2xClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public FrontZoom2xClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ZoomStateListener.zoomTo(activity, 2);
    }
}
