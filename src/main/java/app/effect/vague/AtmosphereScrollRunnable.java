package app.effect.vague;

import com.example.effectlibrary.Cam12VagueActivity;

/** Once the list is laid out, shows its first button. */
public class AtmosphereScrollRunnable extends ScrollToEffectRunnable {
    public AtmosphereScrollRunnable(Cam12VagueActivity activity) {
        super(activity, activity.RvABtn, 0);
    }
}
