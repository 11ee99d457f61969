/*
 * Handles taps on the More settings list, whose entries are value strings such as sound_on or
 * timer_3s held in the activity's moreItems. Some values hand off to an activity action and
 * return. The rest flip their _on or _off suffix and apply the side effect of the new value. The
 * new value is then written back at the tapped position, and the adapter is refreshed.
 */
package app.camera.core.main.listener;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.brivolor.function.main.ui.adapter.TextListAdapter;
import com.brivolor.library.code.ui.Cam12CameraSettingsActivity;

import com.brivolor.function.main.ui.MainCam12Activity;

/** A "More" setting tapped: its value switches between on and off, and the screen's action for it runs. */
public class MoreItemClickListener implements TextListAdapter.OnItemClickListener {
    private final MainCam12Activity activity;

    public MoreItemClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        String value = activity.moreItems.get(position);
        // Night scene and tilt-shift have their own switches, which store their preferences.
        if (value.startsWith("night_")) {
            MainCam12Activity.applyNightScene(activity);
            return;
        } else if (value.startsWith("tilt_shift_")) {
            if (value.equals("tilt_shift_on")) {
                activity.disableTiltShift();
            } else {
                activity.enableTiltShift();
            }
            activity.moreAdapter.notifyDataSetChanged();
            return;
        } else if (value.equals("setting")) {
            activity.startActivity(new Intent(activity, Cam12CameraSettingsActivity.class));
            return;
        } else if (value.equals("vignette_on")) {
            activity.disableVignette();
            return;
        } else if (value.equals("collage_off")) {
            // The collage layouts to choose from; choosing one turns the setting on.
            activity.autoCollageButton.performClick();
            return;
        } else if (value.equals("collage_on")) {
            // There is no return here, so collage_on goes on to the suffix flip below and is
            // stored as collage_off.
            activity.exitCollageMode();
        } else if (value.startsWith("timer_")) {
            // The self-timer goes 0, 3, 10 seconds and round again; the shutter reads preference_timer.
            String next = value.equals("timer_0s") ? "3" : value.equals("timer_3s") ? "10" : "0";
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_timer", next).apply();
            activity.moreItems.set(position, "timer_" + next + "s");
            activity.moreAdapter.notifyDataSetChanged();
            return;
        }
        // The suffix is cut by its length, 3 for _on and 4 for _off. So sound_on becomes sound_off
        // and stores false, and a value with neither suffix is kept as it is.
        if (value.endsWith("_on")) {
            value = value.substring(0, value.length() - 3) + "_off";
        } else if (value.endsWith("_off")) {
            value = value.substring(0, value.length() - 4) + "_on";
        }
        if (value.startsWith("sound_")) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("preference_shutter_sound", value.equals("sound_on")).apply();
        } else if (value.equals("vignette_on")) {
            activity.glRender.setVignetteEnabled(true);
            activity.vignetteSeekBar.setVisibility(View.VISIBLE);
        }
        activity.moreItems.set(position, value);
        activity.moreAdapter.notifyDataSetChanged();
    }
}
