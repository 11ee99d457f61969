package app.effect.vague;

import com.example.effectlibrary.Cam12VagueActivity;

/** Once the list is laid out, shows its first button. */
public class ChromatismScrollRunnable extends ScrollToEffectRunnable {
    public ChromatismScrollRunnable(Cam12VagueActivity activity) {
        super(activity, activity.RvCBtn, 0);
    }
}
