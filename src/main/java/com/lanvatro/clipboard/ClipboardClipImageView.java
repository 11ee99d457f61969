package com.lanvatro.clipboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The clipboard editor's background, fitted in the view; a frame, when one is set, is drawn over
 * it, and its window (fractions of the frame) is where the photo shows.
 */
public class ClipboardClipImageView extends ImageView {
    public RectF clipRectF;
    public Bitmap frameBitmap;

    public ClipboardClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Where the picture is drawn in the view, or null when there is none. */
    public RectF getBitmapRect() {
        if (getDrawable() == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    /** The frame's window; null takes the frame away. */
    public void setClipRectF(RectF rect) {
        clipRectF = rect;
        if (rect == null) {
            frameBitmap = null;
        }
        // the photo and frame are drawn by the view above
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                parent.getChildAt(i).invalidate();
            }
        }
    }

    /** The window in view coordinates, or null without a frame. */
    public RectF getClipRect() {
        RectF bounds = getBitmapRect();
        if (clipRectF == null || bounds == null) {
            return null;
        }
        return new RectF(bounds.left + clipRectF.left * bounds.width(), bounds.top + clipRectF.top * bounds.height(),
                bounds.left + clipRectF.right * bounds.width(), bounds.top + clipRectF.bottom * bounds.height());
    }

    /** Draws the frame over everything under it in the preview. */
    public void drawFrame(Canvas canvas) {
        RectF bounds = getBitmapRect();
        if (frameBitmap != null && clipRectF != null && bounds != null) {
            canvas.drawBitmap(frameBitmap, null, bounds, null);
        }
    }
}
