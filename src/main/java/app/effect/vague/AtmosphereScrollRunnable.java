package app.effect.vague;

import com.example.effectlibrary.Cam12VagueActivity;

/** Once the list is laid out, shows its first button. */
public class AtmosphereScrollRunnable implements Runnable {
    private final Cam12VagueActivity activity;

    public AtmosphereScrollRunnable(Cam12VagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.RvABtn.scrollToPosition(0);
    }
}
