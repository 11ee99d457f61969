package lib.adjust;

import i.a.a.a.a.h.d_2;

/** The temperature (3000 K to 7000 K) and tint (-100 to 100) sliders; their middle leaves the picture. */
public class WhiteBalanceAdjuster extends FilterAdjuster {
    final d_2 filter;

    public WhiteBalanceAdjuster(d_2 filter, float min, float max) {
        super(min, max);
        this.filter = filter;
    }

    @Override
    public void adjustFirst(float value) {
        filter.setTemperature(3000 + 4000 * fraction(value));
    }

    @Override
    public void adjustSecond(float value) {
        filter.setTint(-100 + 200 * fraction(value));
    }
}
