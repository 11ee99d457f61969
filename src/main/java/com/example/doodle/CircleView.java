package com.example.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The brush size preview: a circle of radius x scale at the brush's opacity (alphaValue), shown
 * over the picture while previewRadius is above 0.
 */
public class CircleView extends View {
    public int previewRadius;
    public int radius;
    public float scale = 1.0F;
    public int alphaValue = 255;
    /** Made by the first refresh. */
    public Paint paint;
    public Bitmap sourceBitmap;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
        }
        paint.setAlpha(alphaValue);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (previewRadius > 0 && sourceBitmap != null && paint != null) {
            canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, radius * scale, paint);
        }
    }
}
