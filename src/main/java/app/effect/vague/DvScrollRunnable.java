package app.effect.vague;

import com.example.effectlibrary.Cam12VagueActivity;

/** Once the list is laid out, shows its first button. */
public class DvScrollRunnable extends ScrollToEffectRunnable {
    public DvScrollRunnable(Cam12VagueActivity activity) {
        super(activity, activity.RvDBtn, 0);
    }
}
