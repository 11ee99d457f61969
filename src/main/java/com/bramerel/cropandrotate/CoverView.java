/*
 * Keeps its own copy of the rect it is given and, on each draw, hands it with a translucent black
 * paint to ClipboardScaleImageView.dimOutside to shade the view around it; until setRectF is first
 * called it draws nothing.
 */
package com.bramerel.cropandrotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bramerel.clipboard.ClipboardScaleImageView;

/** Dims what lies outside the picture's rect, where a rotated and zoomed picture spills over. */
public class CoverView extends View {
    final Paint paint = new Paint();
    RectF rectF;

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xCC000000);
    }

    public void setRectF(RectF rect) {
        // The copy means later changes to the caller's rect do not move the dimmed area until
        // setRectF is called again.
        rectF = new RectF(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rectF == null) {
            return;
        }
        ClipboardScaleImageView.dimOutside(this, canvas, rectF, paint);
    }
}
