/*
 * Opens the gallery screen of pictures and videos on click, but only while the activity's
 * galleryClickable flag is set; otherwise the click does nothing.
 */
package app.camera.core.main.listener;

import android.content.Intent;
import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.garbetix.singleselector.Cam12ImageProductionActivity;

/** Opens the gallery of the pictures and videos taken. */
public class GalleryClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public GalleryClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.galleryClickable) {
            activity.startActivity(new Intent(activity, Cam12ImageProductionActivity.class));
        }
    }
}
