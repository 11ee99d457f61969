package app.effect.vague;

import com.example.effectlibrary.Cam12VagueActivity;

/** Once the list is laid out, shows its first button. */
public class BasicScrollRunnable implements Runnable {
    private final Cam12VagueActivity activity;

    public BasicScrollRunnable(Cam12VagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.RvBBtn.scrollToPosition(0);
    }
}
