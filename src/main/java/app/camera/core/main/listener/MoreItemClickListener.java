package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.adapter.TextListAdapter;

import com.brivolor.function.main.ui.MainCam12Activity;

/** A "More" setting tapped: its value switches between on and off. */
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
        }
        if (value.endsWith("_on")) {
            value = value.substring(0, value.length() - 3) + "_off";
        } else if (value.endsWith("_off")) {
            value = value.substring(0, value.length() - 4) + "_on";
        }
        activity.moreItems.set(position, value);
        activity.moreAdapter.notifyDataSetChanged();
    }
}
