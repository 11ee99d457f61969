package core.blur.segment;

import android.view.View;

/** The shape of the tilt-shift panel's sharp area: 1 a band across the picture, 2 a circle. */
public class BlurModeController {
    public int mode = 2;
    final View view;

    public BlurModeController(View view) {
        this.view = view;
    }

    public void setMode(int mode) {
        this.mode = mode;
        view.invalidate();
    }
}
