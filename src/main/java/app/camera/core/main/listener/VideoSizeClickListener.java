/*
 * Toggles the video size list on click. Any state but visible, including invisible, counts as
 * hidden, so the tap shows the list; otherwise the tap hides it with GONE.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Shows or hides the video sizes to choose from. */
public class VideoSizeClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public VideoSizeClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean show = activity.videoSizeLayout.getVisibility() != View.VISIBLE;
        activity.videoSizeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
