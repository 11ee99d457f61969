/*
 * One slider sets two radii on straight lines.
 */
package shared.body.adjust;

import android.widget.SeekBar;

import com.bramerel.adjustbody.AdjustLegActivity;

/** Sizes the plumper circles and the waist circle together (0..100, 50 the default size). */
public class CircleSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AdjustLegActivity a;

    public CircleSizeSeekBarListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 50 gives 0.04 + 0.08 = 0.12 here and 0.1 + 0.15 = 0.25 for the
        // waist. Progress 0 to 100 spans 0.04–0.2 and 0.1–0.4.
        a.breastView.setRadius(0.04F + progress * 0.0016F);
        a.smallWaistView.setRadius(0.1F + progress * 0.003F);
        // Only a drag by the user redraws the preview. A progress set from code changes the radii
        // without re-warping.
        if (fromUser) {
            BodyTools.refresh(a);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
