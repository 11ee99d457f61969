/*
 * Draws the background tool's result: a fill of one colour or a cover-scaled picture, with
 * sourceBitmap drawn over it. The same drawing serves onDraw and getCompoundBitmap, which renders
 * it into a new bitmap at the view's size. Each setter just stores its value and requests a
 * redraw.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The background tool's canvas: the picture (sourceBitmap, drawn at bitmapRect) over a background
 * that fills the whole view, either one colour or a picture scaled to cover the view.
 */
public class BackgroundView extends View {
    public Bitmap sourceBitmap;
    public Bitmap cacheBitmap;
    public RectF bitmapRect;
    /**
     * The four edges, set by callers, where sourceBitmap is drawn in view pixels.
     */
    public float rectLeft;
    public float rectTop;
    public float rectRight;
    public float rectBottom;
    public int bitmapWidth;
    public int bitmapHeight;
    private boolean isFillColor = true;
    /**
     * Starts at 0, fully transparent, so a colour fill draws nothing until a colour is set.
     */
    private int fillColor;
    private Bitmap fillBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsFillColor(boolean fillColor) {
        isFillColor = fillColor;
        invalidate();
    }

    public void setFillColor(int color) {
        fillColor = color;
        invalidate();
    }

    public void setFillBitmap(Bitmap bitmap) {
        fillBitmap = bitmap;
        invalidate();
    }

    /** Draws background and picture again into cacheBitmap, which the view shows. */
    public void redraw() {
        // Before layout the size is 0, so no bitmap is made and only a redraw is requested.
        if (getWidth() <= 0 || getHeight() <= 0) {
            invalidate();
            return;
        }
        cacheBitmap = getCompoundBitmap();
        invalidate();
    }

    /** The background with the picture on it, at the view's size. */
    public Bitmap getCompoundBitmap() {
        Bitmap out = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(out));
        return out;
    }

    private void drawContent(Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // A missing or recycled fill picture falls back to the colour fill.
        if (isFillColor || fillBitmap == null || fillBitmap.isRecycled()) {
            canvas.drawColor(fillColor);
        } else {
            // Cover scaling: for a 1080 by 1080 view and a 2000 by 1000 picture, scale is
            // max(0.54, 1.08) = 1.08. The centred source square is then 1000 by 1000, starting at
            // x 500 and y 0, stretched to fill the view.
            float scale = Math.max((float) w / fillBitmap.getWidth(), (float) h / fillBitmap.getHeight());
            int sw = Math.round(w / scale);
            int sh = Math.round(h / scale);
            int sx = (fillBitmap.getWidth() - sw) / 2;
            int sy = (fillBitmap.getHeight() - sh) / 2;
            canvas.drawBitmap(fillBitmap, new Rect(sx, sy, sx + sw, sy + sh), new Rect(0, 0, w, h), paint);
        }
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            canvas.drawBitmap(sourceBitmap, null, new RectF(rectLeft, rectTop, rectRight, rectBottom), paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas);
    }
}
