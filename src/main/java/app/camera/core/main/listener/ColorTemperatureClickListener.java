/*
 * Toggles the colour temperature slider and marks the clicked button selected while the slider is
 * shown.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.camera12.iphone12.R;

/** Shows or hides the colour temperature bar. */
public class ColorTemperatureClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public ColorTemperatureClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View bar = activity.findViewById(R.id.sb_color_temperature);
        // Anything not visible counts as hidden, so from invisible or gone the click shows the bar
        // and selects the button.
        boolean show = bar.getVisibility() != View.VISIBLE;
        bar.setVisibility(show ? View.VISIBLE : View.GONE);
        v.setSelected(show);
    }
}
