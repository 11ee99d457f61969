/*
 * Starts the home page screen from the camera activity when the bound view is clicked. The held
 * activity serves as the context of the intent.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;
import android.content.Intent;

import com.brivolor.library.code.ui.Cam12HomePageActivity;

/** Opens the home page. */
public class HomepageClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public HomepageClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Cam12HomePageActivity.class));
    }
}
