/*
 * Opens the colour picker seeded with the custom gradient's right colour; a pick repaints the
 * right swatch and the panel's gradient, not the photo.
 */
package lib.editor.listener;

import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

/** Picks the custom gradient's right colour. */
public class CustomGradientRightClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;

    public CustomGradientRightClickListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArtLayer.pickCustomColor(activity, false);
    }
}
