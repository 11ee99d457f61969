/*
 * A single circle guide whose centre and radius are fractions of the picture, so the same values
 * place the squeeze on the full bitmap. Any drag moves the centre to the finger, kept on the
 * picture; the circle is the only guide, index 0. warp converts the centre and radius to pixels
 * for PhotoSurfaceView.squeeze.
 */
package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/** A circle over the waist; inside it the waist is pulled in from both sides. */
public class BodySmallWaistView extends BodyGuideView {
    public float centerX = 0.5F;
    public float centerY = 0.5F;

    public BodySmallWaistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 0.25F;
    }

    @Override
    public Bitmap warp(Bitmap bitmap, float amount) {
        // The radius is a fraction of the shorter side: 0.25 on an 800x1200 bitmap gives 200 px,
        // used for both axes so the area stays round.
        float r = radius * Math.min(bitmap.getWidth(), bitmap.getHeight());
        return PhotoSurfaceView.squeeze(bitmap, centerX * bitmap.getWidth(), r, centerY * bitmap.getHeight(), r, amount / 100.0F);
    }

    @Override
    void draw(Canvas canvas, RectF image) {
        canvas.drawCircle(image.left + centerX * image.width(), image.top + centerY * image.height(),
                radius * Math.min(image.width(), image.height()), paint);
    }

    @Override
    int nearest(float fx, float fy) {
        return 0;
    }

    @Override
    boolean move(int i, float fx, float fy) {
        centerX = clamp(fx, 0, 1);
        centerY = clamp(fy, 0, 1);
        // False when either coordinate was clamped, which BodyGuideView reports once per drag as a
        // limit.
        return centerX == fx && centerY == fy;
    }
}
