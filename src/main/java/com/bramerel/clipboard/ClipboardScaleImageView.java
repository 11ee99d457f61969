package com.bramerel.clipboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A crop frame over the fitted picture: dragged inside it moves, dragged by a corner it resizes,
 * kept to its ratio (free for -1) and inside the picture's bounds. The dimming and the frame are
 * drawn outside the crop rect, so a capture cut to the rect holds only the picture.
 */
public class ClipboardScaleImageView extends View {
    static final float MIN_SIZE = 40;
    final Paint dimPaint = new Paint();
    final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF cropRect = new RectF();
    RectF bounds;
    float ratio = -1;
    /** 0 none, 1 move, 2..5 the corner dragged: top-left, top-right, bottom-right, bottom-left. */
    int dragMode;
    float lastX, lastY;

    public ClipboardScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
    }

    /** The picture's bounds in this view; the crop covers all of them. */
    public void setCropRect(RectF imageBounds) {
        setCropRatio(imageBounds, -1);
    }

    /** The largest rect of width / height ratio (the whole bounds for -1) centred in the bounds. */
    public void setCropRatio(RectF imageBounds, float ratio) {
        this.ratio = ratio;
        if (imageBounds == null) {
            return;
        }
        bounds = new RectF(imageBounds);
        float width = bounds.width();
        float height = bounds.height();
        if (ratio > 0) {
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        cropRect.set(bounds.centerX() - width / 2, bounds.centerY() - height / 2,
                bounds.centerX() + width / 2, bounds.centerY() + height / 2);
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bounds == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = corner(x, y);
                if (dragMode == 0 && cropRect.contains(x, y)) {
                    dragMode = 1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 1) {
                    float dx = Math.max(bounds.left - cropRect.left, Math.min(bounds.right - cropRect.right, x - lastX));
                    float dy = Math.max(bounds.top - cropRect.top, Math.min(bounds.bottom - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else if (dragMode > 1) {
                    resize(x, y);
                }
                invalidate();
                break;
            default:
                dragMode = 0;
                break;
        }
        lastX = x;
        lastY = y;
        return dragMode != 0;
    }

    int corner(float x, float y) {
        float reach = MIN_SIZE;
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[i][0]) < reach && Math.abs(y - corners[i][1]) < reach) {
                return i + 2;
            }
        }
        return 0;
    }

    /** Moves the dragged corner to x, y; the opposite corner stays, the ratio and bounds hold. */
    void resize(float x, float y) {
        boolean left = dragMode == 2 || dragMode == 5;
        boolean top = dragMode == 2 || dragMode == 3;
        float fixedX = left ? cropRect.right : cropRect.left;
        float fixedY = top ? cropRect.bottom : cropRect.top;
        float maxWidth = left ? fixedX - bounds.left : bounds.right - fixedX;
        float maxHeight = top ? fixedY - bounds.top : bounds.bottom - fixedY;
        float width = Math.max(MIN_SIZE, Math.min(maxWidth, Math.abs(x - fixedX)));
        float height = Math.max(MIN_SIZE, Math.min(maxHeight, Math.abs(y - fixedY)));
        if (ratio > 0) {
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        cropRect.set(left ? fixedX - width : fixedX, top ? fixedY - height : fixedY,
                left ? fixedX : fixedX + width, top ? fixedY : fixedY + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bounds == null) {
            return;
        }
        dimOutside(this, canvas, cropRect, dimPaint);
        float out = 2 + framePaint.getStrokeWidth() / 2;
        canvas.drawRect(cropRect.left - out, cropRect.top - out, cropRect.right + out, cropRect.bottom + out, framePaint);
    }

    /** Paints the view outside the rect. */
    public static void dimOutside(View view, Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRect(0, 0, view.getWidth(), rect.top, paint);
        canvas.drawRect(0, rect.bottom, view.getWidth(), view.getHeight(), paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
        canvas.drawRect(rect.right, rect.top, view.getWidth(), rect.bottom, paint);
    }
}
