/*
 * Hides the pick-colour panel without using the sampled colour, so the layer stays as it was and
 * touches on the photo paint again.
 */
package lib.editor.listener;

import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

public class PickColorCancelClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;

    public PickColorCancelClickListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickColorLayout.setVisibility(View.GONE);
    }
}
