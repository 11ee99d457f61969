package lib.editor.listener;

import android.view.MotionEvent;
import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

/** Touches on the photo pick a colour while the picker is open, else paint with the brush. */
public class MainImageTouchListener implements View.OnTouchListener {
    final Cam12SolidColorArtActivity activity;

    public MainImageTouchListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.pickColorLayout.getVisibility() == View.VISIBLE) {
            int color = activity.solidColorArtView.colorAt(event.getX(), event.getY());
            if (color != 0) {
                activity.pickColorView.setColor(color);
            }
        } else {
            activity.solidColorArtView.onBrushTouch(event);
        }
        return true;
    }
}
