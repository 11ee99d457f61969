package com.bramerel.blur;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The square box the tilt-shift panel sits in: its side is the smaller of the two it is given. */
public class BlurSquareRelativeLayout extends RelativeLayout {
    public BlurSquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int spec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }
}
