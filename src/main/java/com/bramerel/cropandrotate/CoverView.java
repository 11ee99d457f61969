package com.bramerel.cropandrotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Dims what lies outside the picture's rect, where a rotated and zoomed picture spills over. */
public class CoverView extends View {
    final Paint paint = new Paint();
    RectF rectF;

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xCC000000);
    }

    public void setRectF(RectF rect) {
        rectF = new RectF(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rectF == null) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), rectF.top, paint);
        canvas.drawRect(0, rectF.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, rectF.top, rectF.left, rectF.bottom, paint);
        canvas.drawRect(rectF.right, rectF.top, getWidth(), rectF.bottom, paint);
    }
}
