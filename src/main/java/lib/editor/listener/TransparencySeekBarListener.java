/*
 * Passes the transparency bar's raw position straight to the art view on every change, including
 * changes made from code, such as ArtLayer setting 178; the start and stop of a drag do nothing.
 */
package lib.editor.listener;

import android.widget.SeekBar;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;

/** Opacity of the art layer, 0-255. */
public class TransparencySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Cam12SolidColorArtActivity activity;

    public TransparencySeekBarListener(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.solidColorArtView.setTransparency(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
