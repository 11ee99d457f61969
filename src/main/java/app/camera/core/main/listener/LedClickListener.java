/*
 * Toggles the front camera's screen flash on each click. The new mode goes to the activity, to two
 * application-wide flags and to the default shared preferences, and the clicked view's selected
 * state follows it.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;
import android.preference.PreferenceManager;

import com.brivolor.function.main.ui.Camera12Application;

/** Turns the front camera's screen flash on or off. */
public class LedClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public LedClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any mode but front_flash_on, null included, reads as off, so the tap turns the flash on.
        boolean on = !"front_flash_on".equals(activity.frontFlashMode);
        activity.frontFlashMode = on ? "front_flash_on" : "front_flash_off";
        Camera12Application.screenFlashOn = Camera12Application.frontFlashEnabled = on;
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_front_flash", activity.frontFlashMode).apply();
        v.setSelected(on);
    }
}
