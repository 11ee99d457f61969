package app.effect.vague;

import com.example.effectlibrary.Cam12VagueActivity;

/** Once the list is laid out, shows its first button. */
public class HaloScrollRunnable implements Runnable {
    private final Cam12VagueActivity activity;

    public HaloScrollRunnable(Cam12VagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.RvHaloBtn.scrollToPosition(0);
    }
}
