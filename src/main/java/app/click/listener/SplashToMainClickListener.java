/*
 * Leaves the splash prime screen for the main camera activity. It finishes the splash so Back does
 * not return to it, uses a fast fade-in, and swallows any exception.
 */
package app.click.listener;

import android.content.Intent;
import android.view.View;

import com.camera12.iphone12.R;
import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.function.main.ui.SplashCam12PrimeActivity;

public class SplashToMainClickListener implements View.OnClickListener {
    private final SplashCam12PrimeActivity activity;

    public SplashToMainClickListener(SplashCam12PrimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        try {
            Intent intent = new Intent(activity, MainCam12Activity.class);
            activity.startActivity(intent);
            activity.finish();
            // Called right after finish(), so the fade replaces the default transition for this
            // switch.
            activity.overridePendingTransition(R.anim.fast_faded_in, 0);
        } catch (Exception e) {
        }
    }
}
