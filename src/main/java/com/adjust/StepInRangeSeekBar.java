/*
 * Draws a short vertical mark at the x of the midpoint between min and max, as tall as the thumb's
 * diameter, then lets RangeSeekBar paint the track and thumb.
 */
package com.adjust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/** A RangeSeekBar whose middle is marked: values run minus to plus from there. */
public class StepInRangeSeekBar extends RangeSeekBar {
    final Paint markPaint = new Paint();

    public StepInRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(0xFFFFA000);
        markPaint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = xOf((min + max) / 2);
        float cy = getHeight() / 2f;
        canvas.drawLine(middle, cy - thumbRadius(), middle, cy + thumbRadius(), markPaint);
        // Called after the mark so the track and thumb are painted over it.
        super.onDraw(canvas);
    }
}
