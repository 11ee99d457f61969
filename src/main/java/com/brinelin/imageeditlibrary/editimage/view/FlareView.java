/*
 * Draws a picture into a rectangle and, once a radius is set, a radial light flare on top, centred
 * where the user last touched. setPicture must come first: it copies the rectangle, moves the
 * centre to the rectangle's middle and resets the radius to 0. A radius of 0 hides the flare until
 * setRadius is called.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** Flare tool's layer: the picture at rect with a white light flare (radius: part of the picture's longer side) at its centre point. */
public class FlareView extends android.view.View {
    private Bitmap picture;
    private RectF rect = new RectF();
    private float radius;
    private float centerX;
    private float centerY;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint flarePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FlareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPicture(Bitmap bitmap, RectF rect) {
        picture = bitmap;
        this.rect = new RectF(rect);
        centerX = rect.centerX();
        centerY = rect.centerY();
        radius = 0;
        invalidate();
    }

    public void setRadius(float part) {
        // The radius is a share of the rectangle's longer side: part 0.2 over a 1000x600 rectangle
        // gives 200 px. It uses whatever rectangle is current, so call it after setPicture.
        radius = part * Math.max(rect.width(), rect.height());
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch action moves the centre, in view coordinates, even outside the picture's
        // rectangle.
        centerX = event.getX();
        centerY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (picture == null) {
            return;
        }
        canvas.drawBitmap(picture, null, rect, paint);
        if (radius > 0) {
            // The shader is rebuilt on each draw so it follows the current centre. It is white in
            // the middle, a partly clear warm tone at 30% of the radius, and fades to clear at the
            // edge.
            flarePaint.setShader(new RadialGradient(centerX, centerY, radius, new int[]{Color.WHITE, Color.argb(160, 255, 240, 200), Color.TRANSPARENT},
                    new float[]{0f, 0.3f, 1f}, Shader.TileMode.CLAMP));
            canvas.drawCircle(centerX, centerY, radius, flarePaint);
        }
    }
}
