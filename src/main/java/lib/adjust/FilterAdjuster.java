package lib.adjust;

/**
 * Turns a slider's value, on the range min..max that the slider runs over, into the parameters of
 * the filter it wraps.
 */
public abstract class FilterAdjuster {
    final float min;
    final float max;

    public FilterAdjuster(float min, float max) {
        this.min = min;
        this.max = max;
    }

    /** Where the value lies between min and max, from 0 to 1. */
    float fraction(float value) {
        return Math.max(0, Math.min(1, (value - min) / (max - min)));
    }

    public abstract void adjustFirst(float value);

    public void adjustSecond(float value) {
    }
}
