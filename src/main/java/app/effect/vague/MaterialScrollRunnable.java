package app.effect.vague;

import com.example.effectlibrary.Cam12VagueActivity;

/** Once the list is laid out, shows its first button. */
public class MaterialScrollRunnable extends ScrollToEffectRunnable {
    public MaterialScrollRunnable(Cam12VagueActivity activity) {
        super(activity, activity.RvMBtn, 0);
    }
}
