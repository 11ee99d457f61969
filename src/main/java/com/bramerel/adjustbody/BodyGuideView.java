package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Guides drawn over the picture that the user drags to mark a part of the body. Guide positions
 * are kept as fractions of the picture's width and height, so they map straight onto its pixels.
 */
public abstract class BodyGuideView extends View {
    PhotoSurfaceView mPhotoSurfaceView;
    SeekBarController seekBarController;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int dragging = -1;
    boolean limited;
    public float radius;

    public BodyGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFF36C8F4);
    }

    public void setmPhotoSurfaceView(PhotoSurfaceView view) {
        mPhotoSurfaceView = view;
    }

    public void setSeekBarController(SeekBarController controller) {
        seekBarController = controller;
    }

    /** The warp of amount (-50..50) on the given picture. */
    public abstract Bitmap warp(Bitmap bitmap, float amount);

    abstract void draw(Canvas canvas, RectF image);

    /** The guide nearest the point (fractions of the picture). */
    abstract int nearest(float fx, float fy);

    /** Moves guide i to the point; false when it was held back at a limit. */
    abstract boolean move(int i, float fx, float fy);

    RectF image() {
        return mPhotoSurfaceView == null ? null : mPhotoSurfaceView.getImageRect();
    }

    static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Of two guides on one axis, the one nearer value. */
    static int nearestOfPair(float[] pair, float value) {
        return Math.abs(value - pair[0]) <= Math.abs(value - pair[1]) ? 0 : 1;
    }

    /** Moves guide i of the pair to value, kept on the picture and 0.05 from the other; false when held back. */
    static boolean movePair(float[] pair, int i, float value) {
        pair[i] = i == 0 ? clamp(value, 0, pair[1] - 0.05F) : clamp(value, pair[0] + 0.05F, 1);
        return pair[i] == value;
    }

    /** Circle guides: the radius as a fraction of the picture's shorter side. */
    public void setRadius(float fraction) {
        radius = fraction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF image = image();
        if (image != null) {
            draw(canvas, image);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF image = image();
        if (image == null) {
            return false;
        }
        float fx = (event.getX() - image.left) / image.width();
        float fy = (event.getY() - image.top) / image.height();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = nearest(fx, fy);
                limited = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0 && !move(dragging, fx, fy) && !limited && mPhotoSurfaceView.lineLimitInterface != null) {
                    limited = true;
                    mPhotoSurfaceView.lineLimitInterface.onLineLimit();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging >= 0 && seekBarController != null) {
                    seekBarController.guideMoved();
                }
                dragging = -1;
                return true;
            default:
                dragging = -1;
                return true;
        }
    }
}
