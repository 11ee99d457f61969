/*
 * Shows the single-colour strip and lights the colour tab's text through Tabs.select, which hides
 * the gradient, light and shape strips.
 */
package lib.editor.listener;

import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

public class ColorTabClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;

    public ColorTabClickListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Tabs.select(activity, activity.singleColorRecycler, activity.colorText);
    }
}
