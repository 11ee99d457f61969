package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/** Two upright lines at the sides of the body; the body between them is slimmed over its whole height. */
public class SlimerWaistView extends BodyGuideView {
    public float left = 0.3F;
    public float right = 0.7F;

    public SlimerWaistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Amount 50 squeezes the body by about a half towards its middle; below 0 it widens. */
    @Override
    public Bitmap warp(Bitmap bitmap, float amount) {
        int w = bitmap.getWidth();
        float half = (right - left) * w / 2;
        return PhotoSurfaceView.squeeze(bitmap, (left + right) * w / 2, half * 1.5F, 0, 0, amount / 100.0F);
    }

    @Override
    void draw(Canvas canvas, RectF image) {
        canvas.drawLine(image.left + left * image.width(), image.top, image.left + left * image.width(), image.bottom, paint);
        canvas.drawLine(image.left + right * image.width(), image.top, image.left + right * image.width(), image.bottom, paint);
    }

    @Override
    int nearest(float fx, float fy) {
        return Math.abs(fx - left) <= Math.abs(fx - right) ? 0 : 1;
    }

    @Override
    boolean move(int i, float fx, float fy) {
        float value = i == 0 ? clamp(fx, 0, right - 0.05F) : clamp(fx, left + 0.05F, 1);
        if (i == 0) {
            left = value;
        } else {
            right = value;
        }
        return value == fx;
    }
}
