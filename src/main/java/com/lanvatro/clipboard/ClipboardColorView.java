/*
 * Draws a color-sampling marker and reports the color under the finger. setAbsorbBitmap supplies
 * the image to sample, each touch moves the marker to the touch point and reads that pixel, and
 * getColor returns the latest sample.
 */
package com.lanvatro.clipboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import lib.ui.kit.display.DensityUtil;

public class ClipboardColorView extends View {

    public int color;
    public Paint paint;
    public Bitmap absorbBitmap;
    /**
     * Marker center in view pixels. It starts at half the screen width and at half of the screen
     * height less 160 dp; for example, 1080 x 2340 with 160 dp = 480 px gives (540, 930).
     */
    public float centerX, centerY;

    public ClipboardColorView(Context context) {
        super(context);
        init();
    }

    public ClipboardColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClipboardColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        color = Color.WHITE;
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        }
        this.centerX = app.display.util.ScreenUtil.getScreenWidth() / 2.0f;
        this.centerY = (lib.display.util.screen.ScreenUtil.getScreenHeight() - DensityUtil.dpToPx(160.0f)) / 2.0f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Three stroked circles: white at radius 40 dp, the sampled color 8 dp wide at 36 dp, and
        // a small white ring at 6 dp. Color and width are reset before each circle.
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dpToPx(4));
        canvas.drawCircle(centerX, centerY, DensityUtil.dpToPx(40), paint);
        paint.setColor(color);
        paint.setStrokeWidth(DensityUtil.dpToPx(8));
        canvas.drawCircle(centerX, centerY, DensityUtil.dpToPx(36), paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DensityUtil.dpToPx(4));
        canvas.drawCircle(centerX, centerY, DensityUtil.dpToPx(6), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                centerX = x;
                centerY = y;
                break;
        }
        // Touch coordinates are used directly as bitmap pixels, as if the bitmap were aligned with
        // the view's top-left corner. Points outside it keep the previous color, and absorbBitmap
        // must be set before the first touch.
        int pixelX = (int) x;
        int pixelY = (int) y;
        if (pixelX >= 0 && pixelX < absorbBitmap.getWidth() && pixelY >= 0 && pixelY < absorbBitmap.getHeight()) {
            color = absorbBitmap.getPixel(pixelX, pixelY);
        }
        invalidate();
        // Returning true keeps move and up events coming to this view.
        return true;
    }

    public void setAbsorbBitmap(Bitmap bitmap) {
        this.absorbBitmap = bitmap;
    }

    public int getColor() {
        return color;
    }
}
