/*
 * Each slider's listener writes into a per-range array of three values, creating a zero-filled one
 * the first time a range is edited. It then passes the whole map to hslView.adjust, so the
 * settings of every range apply together.
 */
package lib.adjust;

import android.view.View;

import com.adjust.Cam12AdjustPhotoActivity;
import com.adjust.HSLView;
import com.adjust.RangeSeekBar;

import java.util.HashMap;

/**
 * One HSL slider: keeps its value (index 0 hue, 1 saturation, 2 lightness) for the current colour
 * range and redraws the HSL picture; a drag shows the value.
 */
public class HslRangeListener implements RangeChangedListener {
    final Cam12AdjustPhotoActivity c;
    final int index;

    HslRangeListener(Cam12AdjustPhotoActivity c, int index) {
        this.c = c;
        this.index = index;
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        HashMap<HSLView.colorRange, float[]> values = c.hslRangeValues;
        float[] range = values.get(c.hslView.getCurrentRange());
        if (range == null) {
            range = new float[3];
            values.put(c.hslView.getCurrentRange(), range);
        }
        // Only the left thumb's value is used.
        range[index] = leftValue;
        c.hslView.adjust(values);
        if (isFromUser && c.valueText != null) {
            // Cancelling the pending hide keeps the value text up during a drag; the int cast
            // truncates, so 12.7 shows as 12.
            c.valueText.removeCallbacks(c.hideValueRunnable);
            c.valueText.setVisibility(View.VISIBLE);
            c.valueText.setText(String.valueOf((int) leftValue));
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        if (c.valueText != null) {
            // The value text stays up for 500 ms after the finger lifts, and then
            // hideValueRunnable runs.
            c.valueText.postDelayed(c.hideValueRunnable, 500);
        }
    }
}
