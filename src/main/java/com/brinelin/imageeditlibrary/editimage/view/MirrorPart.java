/*
 * Shared drawing routine for the mirror views. It picks the left half or the top-left quarter of a
 * bitmap, flips it about the view's centre as asked, maps it through the caller's matrix, and
 * stretches the part over the whole view without keeping its aspect ratio.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/** Draws a mirror view's part: the picture's left half (or top-left quarter), flipped as the part's place asks. */
final class MirrorPart {
    private static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);

    private MirrorPart() {
    }

    static void draw(Canvas canvas, View view, Bitmap source, boolean quarter, boolean flipX, boolean flipY, Matrix matrix) {
        if (source == null || view.getWidth() == 0) {
            return;
        }
        // The halves use integer division: a 1001x801 source in quarter mode gives a 500x400
        // rectangle at the origin.
        Rect part = new Rect(0, 0, source.getWidth() / 2, quarter ? source.getHeight() / 2 : source.getHeight());
        // save and restore bracket the matrix and the flip so they do not leak into later drawing
        // on the same canvas.
        canvas.save();
        canvas.concat(matrix);
        // The scale is appended after the matrix, so points are flipped about the view's centre
        // first and then mapped by the matrix.
        canvas.scale(flipX ? -1 : 1, flipY ? -1 : 1, view.getWidth() / 2f, view.getHeight() / 2f);
        canvas.drawBitmap(source, part, new RectF(0, 0, view.getWidth(), view.getHeight()), PAINT);
        canvas.restore();
    }
}
