/*
 * Hides the custom gradient panel and lays its left and right colours over the photo as a
 * two-colour gradient in the current style.
 */
package lib.editor.listener;

import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

public class CustomGradientCommitClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;

    public CustomGradientCommitClickListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.customGradientLayout.setVisibility(View.GONE);
        // Marks strip entry 0 as selected; applyGradient clears only the colour and light
        // selections, so this one stays lit.
        activity.selectedGradientIndex = 0;
        activity.gradientAdapter.notifyDataSetChanged();
        ArtLayer.applyGradient(activity, activity.customGradientView.leftColor, activity.customGradientView.rightColor);
    }
}
