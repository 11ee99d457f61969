/*
 * Stores speed_slower in preference_video_speed on click, and marks the clicked view as the only
 * selected one of the three speed labels.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;
import android.preference.PreferenceManager;

/** Chooses the slower video speed; kept in preference_video_speed. */
public class SpeedSlowerClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public SpeedSlowerClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_video_speed", "speed_slower").apply();
        // Selection goes by identity, so this listener must sit on speedSlowerText itself; on any
        // other view none of the three labels stays selected.
        for (View text : new View[]{activity.speedFasterText, activity.speedNormalText, activity.speedSlowerText}) {
            text.setSelected(text == v);
        }
    }
}
