/*
 * Switches the collage layout chooser in the camera activity between shown and gone on each click.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.camera12.iphone12.R;

/** Shows or hides the collage layouts to choose from. */
public class AutoCollageClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public AutoCollageClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View chooser = activity.findViewById(R.id.rl_collage_bg);
        // Any state other than visible, invisible included, counts as hidden, so the click shows
        // it.
        chooser.setVisibility(chooser.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
