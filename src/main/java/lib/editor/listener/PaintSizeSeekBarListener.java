/*
 * Sets the art view's brush radius in pixels each time the size bar moves; starting and stopping a
 * drag change nothing.
 */
package lib.editor.listener;

import android.widget.SeekBar;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

/** Brush radius: 10 dp at 0, growing by half a dp a step. */
public class PaintSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Cam12SolidColorArtActivity activity;

    public PaintSizeSeekBarListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 20 gives 10 + 10 = 20 dp, which at density 2 is a 40 px radius.
        activity.solidColorArtView.paintRadius = (10 + progress * 0.5F) * activity.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
