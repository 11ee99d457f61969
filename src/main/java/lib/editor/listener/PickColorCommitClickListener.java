/*
 * Hides the pick-colour panel and lays the colour sampled from the photo over it as a solid layer.
 */
package lib.editor.listener;

import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

public class PickColorCommitClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;

    public PickColorCommitClickListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hidden first, so touches on the photo go back to the brush instead of sampling.
        activity.pickColorLayout.setVisibility(View.GONE);
        ArtLayer.applyColor(activity, activity.pickColorView.getColor());
    }
}
