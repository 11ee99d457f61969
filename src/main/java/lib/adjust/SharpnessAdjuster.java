package lib.adjust;

import i.a.a.a.a.h.c_2;

/** The sharpness slider: sharpness from 0 at min to 4 at max. */
public class SharpnessAdjuster extends FilterAdjuster {
    final c_2 filter;

    public SharpnessAdjuster(c_2 filter, float min, float max) {
        super(min, max);
        this.filter = filter;
    }

    @Override
    public void adjustFirst(float value) {
        filter.setSharpness(4 * fraction(value));
    }
}
