package app.effect.vague;

import com.example.effectlibrary.Cam12VagueActivity;

/** Once the list is laid out, shows its first button. */
public class DvScrollRunnable implements Runnable {
    private final Cam12VagueActivity activity;

    public DvScrollRunnable(Cam12VagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.RvDBtn.scrollToPosition(0);
    }
}
