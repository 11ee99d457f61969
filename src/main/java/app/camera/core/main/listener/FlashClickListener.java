/*
 * Advances the flash mode on each click. When a camera controller is present and refuses the mode,
 * nothing changes; otherwise the mode is stored, saved and shown by its icon.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;
import android.preference.PreferenceManager;

/** Cycles the flash: off, auto, on; the choice is kept in preference_flash. */
public class FlashClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public FlashClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String[] modes = {"flash_off", "flash_auto", "flash_on"};
        // An unknown current mode gives -1 here, so the next mode is flash_off; flash_on also
        // wraps to flash_off, since (2 + 1) % 3 is 0.
        int at = java.util.Arrays.asList(modes).indexOf(activity.flashMode);
        String next = modes[(at + 1) % modes.length];
        if (activity.cameraController != null && !activity.cameraController.applyFlashMode(next)) {
            return;
        }
        activity.flashMode = next;
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_flash", next).apply();
        activity.flashButton.setImageResource(activity.getFlashIconMap().get(next));
    }
}
