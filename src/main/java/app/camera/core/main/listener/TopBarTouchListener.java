package app.camera.core.main.listener;

import android.view.MotionEvent;
import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Touches on the top bar stay there (they do not reach the preview). */
public class TopBarTouchListener implements View.OnTouchListener {
    private final MainCam12Activity activity;

    public TopBarTouchListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.onUserInteraction();
        return true;
    }
}
