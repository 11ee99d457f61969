/*
 * Shows the gradient strip and lights the gradient tab's text through Tabs.select, which hides the
 * colour, light and shape strips.
 */
package lib.editor.listener;

import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

public class GradientTabClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;

    public GradientTabClickListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Tabs.select(activity, activity.gradientRecycler, activity.gradientText);
    }
}
