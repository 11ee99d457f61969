package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/** Two lines across the picture marking the legs; the rows between them are stretched. */
public class AdjustLegView extends BodyGuideView {
    /** The upper and lower line, as fractions of the picture's height. */
    public float top = 0.55F;
    public float bottom = 0.9F;

    public AdjustLegView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Amount 50 makes the band half as long again, -50 half as long. */
    @Override
    public Bitmap warp(Bitmap bitmap, float amount) {
        int h = bitmap.getHeight();
        return PhotoSurfaceView.stretch(bitmap, Math.round(top * h), Math.round(bottom * h), 1 + amount / 100.0F);
    }

    @Override
    void draw(Canvas canvas, RectF image) {
        canvas.drawLine(image.left, image.top + top * image.height(), image.right, image.top + top * image.height(), paint);
        canvas.drawLine(image.left, image.top + bottom * image.height(), image.right, image.top + bottom * image.height(), paint);
    }

    @Override
    int nearest(float fx, float fy) {
        return Math.abs(fy - top) <= Math.abs(fy - bottom) ? 0 : 1;
    }

    @Override
    boolean move(int i, float fx, float fy) {
        float value = i == 0 ? clamp(fy, 0, bottom - 0.05F) : clamp(fy, top + 0.05F, 1);
        if (i == 0) {
            top = value;
        } else {
            bottom = value;
        }
        return value == fy;
    }
}
