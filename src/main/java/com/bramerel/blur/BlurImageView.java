package com.bramerel.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import core.blur.segment.BlurModeController;
import lib.image.core.bitmap.ScreenUtil;

/**
 * The tilt-shift panel (circle and linear modes): the picture fitted in the view, sharp inside a
 * circle (mode 2) or a band across it (mode 1) and blurred outside, with a soft edge between. One
 * finger drags the sharp area, two fingers pinch its size.
 */
public class BlurImageView extends View {
    /** The screen's hook on the sharp area's moves; it asks for nothing, the panel does the work. */
    public interface TiltShiftTouchListener {
    }

    public BlurModeController modeController = new BlurModeController(this);
    Cam12BlurActivity activity;
    TiltShiftTouchListener touchListener;
    Bitmap source;
    Bitmap fitted;
    Bitmap blurred;
    int blurRadius = 12;
    /** Centre of the sharp area, as a share of the picture's width and height. */
    float centerX = 0.5f;
    float centerY = 0.5f;
    /** Half the sharp area (radius or half band), as a share of the picture's shorter side. */
    float size = 0.25f;
    float lastX;
    float lastY;
    float lastSpan;
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Cam12BlurActivity activity) {
        this.activity = activity;
    }

    public void setTiltShiftImageViewTouchListener(TiltShiftTouchListener listener) {
        touchListener = listener;
    }

    public void setSourceImage(Bitmap bitmap) {
        source = bitmap;
        fitted = null;
        invalidate();
    }

    public void setBlurRadius(int radius) {
        blurRadius = radius;
        blurred = null;
        invalidate();
    }

    /** Where the picture is drawn in the view. */
    RectF imageRect() {
        float fit = Math.min((float) getWidth() / source.getWidth(), (float) getHeight() / source.getHeight());
        float w = source.getWidth() * fit;
        float h = source.getHeight() * fit;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    /** The picture at the size it is shown (its own size before layout) and its blurred copy. */
    void prepare() {
        int w = source.getWidth();
        int h = source.getHeight();
        if (getWidth() > 0 && getHeight() > 0) {
            RectF rect = imageRect();
            w = Math.max(1, Math.round(rect.width()));
            h = Math.max(1, Math.round(rect.height()));
        }
        if (fitted == null || fitted.getWidth() != w || fitted.getHeight() != h) {
            fitted = Bitmap.createScaledBitmap(source, w, h, true);
            blurred = null;
        }
        if (blurred == null) {
            blurred = ScreenUtil.blur(fitted, blurRadius);
        }
    }

    /** The tilt-shift picture at the size shown in the panel. */
    public Bitmap getTiltShiftBitmap() {
        if (source == null) {
            return null;
        }
        prepare();
        int w = fitted.getWidth();
        int h = fitted.getHeight();
        int[] sharp = new int[w * h];
        int[] soft = new int[w * h];
        fitted.getPixels(sharp, 0, w, 0, 0, w, h);
        blurred.getPixels(soft, 0, w, 0, 0, w, h);
        float inner = size * Math.min(w, h);
        float edge = Math.max(1, inner / 2);
        float cx = centerX * w;
        float cy = centerY * h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = modeController.mode == 1 ? Math.abs(y - cy) : (float) Math.hypot(x - cx, y - cy);
                float t = Math.max(0, Math.min(1, (d - inner) / edge));
                int i = y * w + x;
                sharp[i] = mix(sharp[i], soft[i], t);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(sharp, 0, w, 0, 0, w, h);
        return result;
    }

    static int mix(int a, int b, float t) {
        int c = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int va = (a >>> shift) & 0xFF;
            int vb = (b >>> shift) & 0xFF;
            c |= Math.round(va + (vb - va) * t) << shift;
        }
        return c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (source == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        canvas.drawBitmap(getTiltShiftBitmap(), null, imageRect(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null || getWidth() == 0) {
            return false;
        }
        RectF rect = imageRect();
        int action = event.getActionMasked();
        if (event.getPointerCount() >= 2) {
            float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            if (action == MotionEvent.ACTION_MOVE && lastSpan > 0) {
                size = Math.max(0.05f, Math.min(1f, size * span / lastSpan));
                invalidate();
            }
            lastSpan = span;
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && lastSpan == 0) {
            centerX = Math.max(0, Math.min(1, centerX + (event.getX() - lastX) / rect.width()));
            centerY = Math.max(0, Math.min(1, centerY + (event.getY() - lastY) / rect.height()));
            invalidate();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            lastSpan = 0;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
