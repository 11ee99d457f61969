package app.camera.core.main.listener;

import android.preference.PreferenceManager;

import com.brivolor.function.main.ui.MainCam12Activity;

/** After the first layout: puts the masks at the stored preview ratio. */
public class DelayedLayoutRunnable implements Runnable {
    private final MainCam12Activity activity;

    public DelayedLayoutRunnable(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.applyPreviewRatio(PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_ratio", "4x3"));
    }
}
