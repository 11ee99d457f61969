package app.effect.vague;

import com.example.effectlibrary.Cam12VagueActivity;

/** Once the list is laid out, shows its first button. */
public class HaloScrollRunnable extends ScrollToEffectRunnable {
    public HaloScrollRunnable(Cam12VagueActivity activity) {
        super(activity, activity.RvHaloBtn, 0);
    }
}
