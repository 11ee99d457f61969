/*
 * Puts the brush into restore mode through Tabs.brush, selecting the restore icon and lighting its
 * text while erase goes unlit.
 */
package lib.editor.listener;

import android.view.View;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

public class RestoreClickListener implements View.OnClickListener {
    final Cam12SolidColorArtActivity activity;

    public RestoreClickListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Tabs.brush(activity, true);
    }
}
