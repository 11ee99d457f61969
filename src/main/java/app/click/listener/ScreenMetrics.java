package app.click.listener;

import android.app.Activity;
import android.widget.Toast;

/** Shows a message to the user (run on the UI thread). */
public class ScreenMetrics implements Runnable {
    private final Activity activity;
    private final String message;

    public ScreenMetrics(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
