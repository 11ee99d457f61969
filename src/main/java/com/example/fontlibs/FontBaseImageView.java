package com.example.fontlibs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that shows a bitmap placed by matrix. Drawing goes through effects: each may draw the
 * bitmap its own way and report that it did; when none does, defaultEffect draws it plainly.
 */
public abstract class FontBaseImageView extends View {
    public Matrix matrix = new Matrix();
    public List<Effect> effects = new ArrayList<>();
    public Effect defaultEffect = new PlainEffect();
    public int effectOffsetX, effectOffsetY, effectFlags;
    /** Pivot of the mapped bitmap, and the leftmost / lowest handle centres, set while drawing. */
    public float[] centerPoint = new float[2];
    public float handleMinX, handleMaxY;

    public interface Effect {
        boolean draw(Bitmap bitmap, Canvas canvas, Paint paint, Matrix matrix, float[] center, int offsetX, int offsetY, long time, int flags);
    }

    /** Draws the bitmap through the matrix, with the paint given (a filtering one when none). */
    public static class PlainEffect implements Effect {
        public final Paint filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        @Override
        public boolean draw(Bitmap bitmap, Canvas canvas, Paint paint, Matrix matrix, float[] center, int offsetX, int offsetY, long time, int flags) {
            if (bitmap == null || bitmap.isRecycled()) {
                return false;
            }
            canvas.save();
            canvas.translate(offsetX, offsetY);
            canvas.drawBitmap(bitmap, matrix, paint != null ? paint : filterPaint);
            canvas.restore();
            return true;
        }
    }

    public FontBaseImageView(Context context) {
        super(context);
    }

    public abstract Bitmap getBitmap();

    public abstract List<Bitmap> getBitmapList();

    public abstract Bitmap getMatrixBitmap();

    public abstract void setInEdit(boolean inEdit);
}
