package app.effect.vague;

import com.example.effectlibrary.Cam12VagueActivity;

/** Once the list is laid out, shows its first button. */
public class MaterialScrollRunnable implements Runnable {
    private final Cam12VagueActivity activity;

    public MaterialScrollRunnable(Cam12VagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.RvMBtn.scrollToPosition(0);
    }
}
