package lib.adjust;

import i.a.a.a.a.h.b_2;

/** The highlight and shadow sliders: at min each leaves the picture, at max each acts fully. */
public class BrightnessAdjuster extends FilterAdjuster {
    final b_2 filter;

    public BrightnessAdjuster(b_2 filter, float min, float max) {
        super(min, max);
        this.filter = filter;
    }

    @Override
    public void adjustFirst(float value) {
        filter.setHighlights(1 - fraction(value));
    }

    @Override
    public void adjustSecond(float value) {
        filter.setShadows(fraction(value));
    }
}
