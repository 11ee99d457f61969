/*
 * Turns the offset bar's position into the art view's paint offset in pixels on each change;
 * starting and stopping a drag do nothing.
 */
package lib.editor.listener;

import android.widget.SeekBar;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

/** How far above the finger the brush works, in dp. */
public class PaintOffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Cam12SolidColorArtActivity activity;

    public PaintOffsetSeekBarListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Multiplying by the display density turns dp into pixels: progress 20 at density 3 sets
        // an offset of 60 px.
        activity.solidColorArtView.paintOffset = progress * activity.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
