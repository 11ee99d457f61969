/*
 * Shows the light strip and lights the light tab's text through Tabs.select, which hides the
 * colour, gradient and shape strips.
 */
package lib.editor.listener;

import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

public class LightTabClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;

    public LightTabClickListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Tabs.select(activity, activity.lightRecycler, activity.lightText);
    }
}
