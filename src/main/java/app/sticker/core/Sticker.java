/*
 * Maps between the sticker's own space, sized by its drawable's intrinsic width and height, and
 * the panel through matrix: corners and bounds go forward, a touch goes back through the inverse,
 * and draw applies the matrix and then an optional mirror.
 */
package app.sticker.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import lib.sticker.model.StickerData;

/** A picture placed on the sticker panel: its data, its drawable and where it sits (matrix). */
public abstract class Sticker extends StickerData {
    public final Matrix matrix = new Matrix();
    public boolean flippedHorizontally;

    public abstract Drawable getDrawable();

    public void setDrawable(Drawable drawable) {
    }

    public int getWidth() {
        return getDrawable().getIntrinsicWidth();
    }

    public int getHeight() {
        return getDrawable().getIntrinsicHeight();
    }

    public Object getData() {
        return this;
    }

    public Object getStickerInfo() {
        return this;
    }

    /** The sticker's four corners on the panel: x,y of top-left, top-right, bottom-left, bottom-right. */
    public float[] getMappedPoints() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public RectF getMappedBounds() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to zero, hits nothing.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        // A 200x100 sticker translated by (100,50): touch (150,60) maps to (50,10), which is
        // inside; points on the edges count as inside.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flippedHorizontally) {
            // Mirrors about the sticker's vertical centre line in its own space after the matrix
            // is applied, so its place on the panel stays the same.
            canvas.scale(-1, 1, getWidth() / 2f, 0);
        }
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
