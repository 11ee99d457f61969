/*
 * Draws a 3-pixel white outline of a crop rectangle over whatever lies below it. setCropRect
 * copies a rectangle in and redraws, and getCropRect hands out a copy, so callers never share the
 * stored RectF.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The crop tool's frame over the picture: draws the crop rectangle. */
public class CropImageView extends View {
    private final RectF cropRect = new RectF();
    private final Paint paint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    public void setCropRect(RectF rect) {
        // A null argument keeps the last rectangle, but the view still redraws. Until the first
        // call the rectangle is all zeros.
        if (rect != null) {
            cropRect.set(rect);
        }
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(cropRect, paint);
    }
}
