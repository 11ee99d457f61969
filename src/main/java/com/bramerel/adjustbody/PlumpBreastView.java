/*
 * Keeps two movable circle centres as fractions of the picture and draws them over the shown
 * image. warp turns them into pixel centres and a pixel radius for a bulge of the bitmap. nearest
 * picks the centre closer to a touch and move drags it.
 */
package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/** Two circles over the breasts; inside them the picture is enlarged (or shrunk below 0). */
public class PlumpBreastView extends BodyGuideView {
    /** The two centres, as fractions of the picture's width and height. */
    public final float[][] centres = {{0.4F, 0.35F}, {0.6F, 0.35F}};

    public PlumpBreastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is a share of the shorter side: on a 1000 × 800 picture the circles are 0.12
        // × 800 = 96 px wide in radius.
        radius = 0.12F;
    }

    @Override
    public Bitmap warp(Bitmap bitmap, float amount) {
        float[][] points = new float[2][];
        for (int i = 0; i < 2; i++) {
            points[i] = new float[]{centres[i][0] * bitmap.getWidth(), centres[i][1] * bitmap.getHeight()};
        }
        // Amount 50 gives strength 0.5, so at each centre pixels are sampled from half the
        // distance, which enlarges them.
        return PhotoSurfaceView.bulge(bitmap, points, radius * Math.min(bitmap.getWidth(), bitmap.getHeight()), amount / 100.0F);
    }

    @Override
    void draw(Canvas canvas, RectF image) {
        for (float[] c : centres) {
            canvas.drawCircle(image.left + c[0] * image.width(), image.top + c[1] * image.height(),
                    radius * Math.min(image.width(), image.height()), paint);
        }
    }

    @Override
    int nearest(float fx, float fy) {
        // On a tie the first centre is picked.
        return Math.hypot(fx - centres[0][0], fy - centres[0][1]) <= Math.hypot(fx - centres[1][0], fy - centres[1][1]) ? 0 : 1;
    }

    @Override
    boolean move(int i, float fx, float fy) {
        centres[i][0] = clamp(fx, 0, 1);
        centres[i][1] = clamp(fy, 0, 1);
        // False when either coordinate was clamped, meaning the touch fell outside the picture;
        // the centre still moves to the edge.
        return centres[i][0] == fx && centres[i][1] == fy;
    }
}
