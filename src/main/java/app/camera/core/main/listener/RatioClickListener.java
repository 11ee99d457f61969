/*
 * Steps the preview ratio on each click. It reads preference_ratio, stores the next value, sets
 * the activity's static previewRatio to the matching number and has the activity apply the new
 * ratio.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;
import android.preference.PreferenceManager;

/** Cycles the preview ratio: 4:3, 1:1, full screen; the choice is kept in preference_ratio. */
public class RatioClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public RatioClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String[] ratios = {"4x3", "1x1", "fs"};
        String current = PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_ratio", "4x3");
        // A stored value outside the array gives -1, and (-1 + 1) % 3 picks 4x3. A stored 1x1
        // (index 1) gives fs, and fs wraps back to 4x3.
        int at = java.util.Arrays.asList(ratios).indexOf(current);
        String next = ratios[(at + 1) % ratios.length];
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_ratio", next).apply();
        // fs takes the activity's aspectRatio, 1x1 is 1 and 4x3 is 4/3, about 1.333.
        MainCam12Activity.previewRatio = next.equals("1x1") ? 1f : next.equals("4x3") ? 4f / 3f : MainCam12Activity.aspectRatio;
        activity.applyPreviewRatio(next);
    }
}
