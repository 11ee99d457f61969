/*
 * setProgress stores the value and invalidates the view. onDraw then draws a red arc 6 pixels
 * wide, clockwise from the top. The sweep is 360 × progress / 100 degrees, so progress 25 draws a
 * quarter ring.
 */
package com.brivolor.function.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The recording progress ring, 0..100. */
public class CircleProgressBar extends View {
    public int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.RED);
        // Insetting the oval by 3, half the stroke width, keeps the whole stroke inside the view's
        // bounds. The paint settings are applied again on every draw.
        canvas.drawArc(new RectF(3, 3, getWidth() - 3, getHeight() - 3), -90f, 360f * progress / 100f, false, paint);
    }
}
