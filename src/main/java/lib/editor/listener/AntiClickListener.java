package lib.editor.listener;

import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

/** Inverts the brush mask: the photo shows where the layer did and the other way round. */
public class AntiClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;

    public AntiClickListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.solidColorArtView.mask == null) {
            return;
        }
        activity.solidColorArtView.invertMask();
        activity.solidColorArtView.refreshDisplay();
    }
}
