/*
 * Draws a 270-degree arc that moves on 10 degrees a frame while isLoading is true. Each onDraw
 * schedules the next redraw 16 ms later, so the spin keeps itself going. It stops when stop()
 * clears the flag and the next draw returns early.
 */
package com.base.common.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A spinning arc shown while work runs. start() begins it, stop() ends it; isLoading tells. */
public class RotateLoading extends View {
    /** True while spinning. */
    public boolean isLoading;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int angle;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(6);
    }

    public void start() {
        isLoading = true;
        invalidate();
    }

    public void stop() {
        isLoading = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isLoading) {
            return;
        }
        // The 6 px inset keeps the 6 px stroke, centred on the oval, inside the view.
        RectF oval = new RectF(6, 6, getWidth() - 6, getHeight() - 6);
        canvas.drawArc(oval, angle, 270, false, paint);
        // Wraps the start angle so it stays within 0..350.
        angle = (angle + 10) % 360;
        postInvalidateDelayed(16);
    }
}
