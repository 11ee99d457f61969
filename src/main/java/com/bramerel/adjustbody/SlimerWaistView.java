package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/** Two upright lines at the sides of the body; the body between them is slimmed over its whole height. */
public class SlimerWaistView extends BodyGuideView {
    /** The left and right line, as fractions of the picture's width. */
    public final float[] lines = {0.3F, 0.7F};

    public SlimerWaistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Amount 50 squeezes the body by about a half towards its middle; below 0 it widens. */
    @Override
    public Bitmap warp(Bitmap bitmap, float amount) {
        int w = bitmap.getWidth();
        float half = (lines[1] - lines[0]) * w / 2;
        return PhotoSurfaceView.squeeze(bitmap, (lines[0] + lines[1]) * w / 2, half * 1.5F, 0, 0, amount / 100.0F);
    }

    @Override
    void draw(Canvas canvas, RectF image) {
        for (float line : lines) {
            canvas.drawLine(image.left + line * image.width(), image.top, image.left + line * image.width(), image.bottom, paint);
        }
    }

    @Override
    int nearest(float fx, float fy) {
        return nearestOfPair(lines, fx);
    }

    @Override
    boolean move(int i, float fx, float fy) {
        return movePair(lines, i, fx);
    }
}
