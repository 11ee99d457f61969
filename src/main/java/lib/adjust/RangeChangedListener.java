package lib.adjust;

import com.adjust.RangeSeekBar;

/** Told when a RangeSeekBar's value moves, and when a drag on it starts and stops. */
public interface RangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
