/*
 * Draws a solid frame in one of the COLORS just inside rect. Callers set selectedFrame and rect
 * directly on the public fields, then redraw. getFrameCanvasBitmap captures what the view shows.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The frame tool's layer: frame selectedFrame (0 is none) round rect, where the picture shows. */
public class FrameView extends View {
    /**
     * Index 0 means no frame and is never drawn; indexes 1 to 3 are opaque colours. An index
     * outside 1 to 3 also draws nothing.
     */
    static final int[] COLORS = {0, 0xFFFFFFFF, 0xFF000000, 0xFFC8A050};
    public int selectedFrame;
    public RectF rect = new RectF();
    private final Paint paint = new Paint();

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selectedFrame <= 0 || selectedFrame >= COLORS.length) {
            return;
        }
        // The width grows with the index, at 8% of the shorter side per step. Frame 2 on a
        // 1000x800 rect is 800*0.16=128 px wide.
        float width = Math.min(rect.width(), rect.height()) * 0.08f * selectedFrame;
        paint.setColor(COLORS[selectedFrame]);
        paint.setStrokeWidth(width);
        // A stroke straddles its path, so insetting by half the width puts the frame's outer edge
        // exactly on rect.
        canvas.drawRect(rect.left + width / 2, rect.top + width / 2, rect.right - width / 2, rect.bottom - width / 2, paint);
    }

    /** What the view shows, as a bitmap of its size. */
    public Bitmap getFrameCanvasBitmap() {
        // Bitmap sizes must be at least 1, so a view that is not laid out yields a 1x1 bitmap
        // rather than an error.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
