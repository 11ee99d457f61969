package app.effect.vague;

import com.example.effectlibrary.Cam12VagueActivity;

/** Once the list is laid out, shows its first button. */
public class BasicScrollRunnable extends ScrollToEffectRunnable {
    public BasicScrollRunnable(Cam12VagueActivity activity) {
        super(activity, activity.RvBBtn, 0);
    }
}
