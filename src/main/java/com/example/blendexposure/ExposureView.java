package com.example.blendexposure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Blends the foreground (src) over the background (dst), both at the view's size. The foreground
 * takes the opacity, the blend mode of the chosen effect, the shape mask, the colour filter of the
 * adjust tab and the painted mask. In mode two the background shows only inside the foreground's
 * outline, on white. A drag moves the foreground, or the background while moveBackground is set.
 */
public class ExposureView extends View {
    /** The effects in list order; effect i is mode i + 1. Mode 0 is no effect and 8 the base for paint. */
    static final PorterDuff.Mode[] EFFECTS = {PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.SCREEN, PorterDuff.Mode.OVERLAY,
            PorterDuff.Mode.DARKEN, PorterDuff.Mode.LIGHTEN, PorterDuff.Mode.ADD, PorterDuff.Mode.XOR};
    static final int THUMB_WIDTH = 120;

    public boolean moveBackground;
    public boolean modeTwo;
    public Path shapePath = new Path();
    final int width;
    final int height;
    Bitmap dst;
    Bitmap src;
    Bitmap cover;
    Bitmap paintMask;
    final Matrix srcMatrix = new Matrix();
    final Matrix dstMatrix = new Matrix();
    int alpha = 255;
    int mode;
    boolean changed;
    boolean isMultiRes;
    boolean shapeOn;
    ColorMatrixColorFilter colorFilter;
    float lastX;
    float lastY;

    public ExposureView(Context context, Bitmap text, Bitmap src) {
        super(context);
        this.width = src.getWidth();
        this.height = src.getHeight();
        this.src = src;
        setDstBitmap(text);
    }

    Bitmap fit(Bitmap bitmap, boolean crop) {
        if (bitmap == null) {
            Bitmap white = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            white.eraseColor(Color.WHITE);
            return white;
        }
        return fit(bitmap, crop, width, height, null);
    }

    /**
     * The bitmap scaled into width by height, centred: cropped to fill it, or whole inside it; then
     * moved by the matrix where one is given.
     */
    static Bitmap fit(Bitmap bitmap, boolean crop, int width, int height, Matrix then) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float sx = (float) width / bitmap.getWidth();
        float sy = (float) height / bitmap.getHeight();
        float scale = crop ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        if (then != null) {
            matrix.postConcat(then);
        }
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** The foreground as placed, cut to the shape and to the painted mask. */
    Bitmap foreground() {
        Bitmap layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(layer);
        if (shapeOn) {
            canvas.clipPath(shapePath);
        }
        canvas.drawBitmap(src, srcMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        if (paintMask != null) {
            Paint in = new Paint();
            in.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(paintMask, 0, 0, in);
        }
        return layer;
    }

    Bitmap compose(int mode, int alpha) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Bitmap fg = foreground();
        if (modeTwo) {
            canvas.drawColor(Color.WHITE);
            Bitmap inside = fg.copy(Bitmap.Config.ARGB_8888, true);
            Paint in = new Paint(Paint.FILTER_BITMAP_FLAG);
            in.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            new Canvas(inside).drawBitmap(dst, dstMatrix, in);
            canvas.drawBitmap(inside, 0, 0, null);
        } else {
            canvas.drawBitmap(dst, dstMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        paint.setColorFilter(colorFilter);
        if (mode >= 1 && mode <= EFFECTS.length) {
            paint.setXfermode(new PorterDuffXfermode(EFFECTS[mode - 1]));
        }
        canvas.drawBitmap(fg, 0, 0, paint);
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(compose(mode, alpha), 0, 0, null);
    }

    /** The blend in the given mode at the current opacity; 8 is the foreground whole over the background. */
    public Bitmap getModeBitmap(int mode) {
        return mode == 8 ? compose(0, 255) : compose(mode, alpha);
    }

    public Bitmap getThumbnail(int mode) {
        Bitmap full = getModeBitmap(mode);
        return Bitmap.createScaledBitmap(full, THUMB_WIDTH, Math.max(1, height * THUMB_WIDTH / width), true);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setmAlpha(int alpha) {
        this.alpha = alpha;
        invalidate();
    }

    /** While set, a drag moves an image; otherwise it moves the shape. */
    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /** Cuts the foreground to the shape (given in a 1 by 1 square), centred in the view; off drops it. */
    public void setShape(boolean on, Path shape) {
        shapeOn = on && shape != null;
        if (shapeOn) {
            float size = Math.min(width, height);
            Matrix matrix = new Matrix();
            matrix.postScale(size, size);
            matrix.postTranslate((width - size) / 2, (height - size) / 2);
            shapePath.reset();
            shape.transform(matrix, shapePath);
        }
        invalidate();
    }

    public Bitmap getDstBmp() {
        return dst;
    }

    public void setDstBitmap(Bitmap bitmap) {
        dst = fit(bitmap, true);
        dstMatrix.reset();
        invalidate();
    }

    public void setSrcBitmap(Bitmap bitmap) {
        src = fit(bitmap, false);
        srcMatrix.reset();
        invalidate();
    }

    public void setSrcBitmap(Bitmap bitmap, RectF rect) {
        Bitmap layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(layer).drawBitmap(bitmap, null, rect, new Paint(Paint.FILTER_BITMAP_FLAG));
        src = layer;
        invalidate();
    }

    /** The front picture of a two-layer background, drawn over everything. */
    public void setCoverBitmap(Bitmap bitmap) {
        cover = bitmap == null ? null : fit(bitmap, true);
        invalidate();
    }

    public boolean getIsMultiRes() {
        return isMultiRes;
    }

    public void setIsMultiRes(boolean isMultiRes) {
        this.isMultiRes = isMultiRes;
    }

    public void setColorMatrixColorFilter(ColorMatrixColorFilter filter) {
        colorFilter = filter;
        invalidate();
    }

    /** The paint tab's mask: the foreground stays where the mask is opaque. */
    public void applyPaintBitmap(Bitmap mask) {
        paintMask = mask == null ? null : Bitmap.createScaledBitmap(mask, width, height, true);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                if (!changed) {
                    if (shapeOn) {
                        shapePath.offset(dx, dy);
                    }
                } else if (moveBackground) {
                    dstMatrix.postTranslate(dx, dy);
                } else {
                    srcMatrix.postTranslate(dx, dy);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
