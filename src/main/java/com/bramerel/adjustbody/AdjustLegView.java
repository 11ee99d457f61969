package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/** Two lines across the picture marking the legs; the rows between them are stretched. */
public class AdjustLegView extends BodyGuideView {
    /** The upper and lower line, as fractions of the picture's height. */
    public final float[] lines = {0.55F, 0.9F};

    public AdjustLegView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Amount 50 makes the band half as long again, -50 half as long. */
    @Override
    public Bitmap warp(Bitmap bitmap, float amount) {
        int h = bitmap.getHeight();
        return PhotoSurfaceView.stretch(bitmap, Math.round(lines[0] * h), Math.round(lines[1] * h), 1 + amount / 100.0F);
    }

    @Override
    void draw(Canvas canvas, RectF image) {
        for (float line : lines) {
            canvas.drawLine(image.left, image.top + line * image.height(), image.right, image.top + line * image.height(), paint);
        }
    }

    @Override
    int nearest(float fx, float fy) {
        return nearestOfPair(lines, fy);
    }

    @Override
    boolean move(int i, float fx, float fy) {
        return movePair(lines, i, fy);
    }
}
