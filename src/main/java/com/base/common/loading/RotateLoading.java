package com.base.common.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A spinning arc shown while work runs. start()/c() begin it, stop()/d() end it; m tells. */
public class RotateLoading extends View {
    public boolean m;
    /** Same as m: true while spinning. */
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
        m = isLoading = true;
        invalidate();
    }

    public void stop() {
        m = isLoading = false;
        invalidate();
    }

    public void c() {
        start();
    }

    public void d() {
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!m) {
            return;
        }
        RectF oval = new RectF(6, 6, getWidth() - 6, getHeight() - 6);
        canvas.drawArc(oval, angle, 270, false, paint);
        angle = (angle + 10) % 360;
        postInvalidateDelayed(16);
    }
}
