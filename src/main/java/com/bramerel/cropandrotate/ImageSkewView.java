package com.bramerel.cropandrotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a picture fitted in the view through a four-point skew: skewX (-300..300) narrows the
 * right edge (left edge when negative) by up to a quarter of the height, skewY the bottom edge
 * (top edge) by up to a quarter of the width, as a picture tilted away in perspective.
 */
public class ImageSkewView extends View {
    public float skewX, skewY;
    public final Matrix skewMatrix = new Matrix();
    /** The fitted picture's corners: top-left, top-right, bottom-right, bottom-left (x, y each). */
    public float[] srcPoints = new float[8];
    public float[] dstPoints = new float[8];
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    Bitmap bitmap;
    final RectF fitRect = new RectF();

    public ImageSkewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture unskewed, fitted in the view. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        skewX = 0;
        skewY = 0;
        fit();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    void fit() {
        if (bitmap == null) {
            return;
        }
        float width = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        float height = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        fitRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        srcPoints = corners(fitRect);
        updateSkew(skewX, skewY);
        skewMatrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);
    }

    static float[] corners(RectF r) {
        return new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    /** Works out dstPoints for the skew; the caller sets skewMatrix from them. */
    public void updateSkew(float x, float y) {
        float[] dst = srcPoints.clone();
        float dy = Math.abs(x) / 300f * (srcPoints[5] - srcPoints[1]) / 4;
        int edgeX = x > 0 ? 2 : 0; // right edge: points 1 and 2; left edge: points 0 and 3
        dst[edgeX == 2 ? 3 : 1] += dy;
        dst[edgeX == 2 ? 5 : 7] -= dy;
        float dx = Math.abs(y) / 300f * (srcPoints[2] - srcPoints[0]) / 4;
        if (y > 0) { // bottom edge: points 2 and 3
            dst[4] -= dx;
            dst[6] += dx;
        } else { // top edge: points 0 and 1
            dst[0] += dx;
            dst[2] -= dx;
        }
        dstPoints = dst;
    }

    /** The picture at its own size with the skew drawn into it. */
    public Bitmap getResultBitmap() {
        float scale = bitmap.getWidth() / fitRect.width();
        float[] dst = new float[8];
        for (int i = 0; i < 8; i++) {
            dst[i] = (dstPoints[i] - (i % 2 == 0 ? fitRect.left : fitRect.top)) * scale;
        }
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(corners(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight())), 0, dst, 0, 4);
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, matrix, paint);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(skewMatrix);
        canvas.drawBitmap(bitmap, null, fitRect, paint);
        canvas.restore();
    }
}
