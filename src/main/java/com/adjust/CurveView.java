/*
 * Keeps four lists of control points, one per channel, each sorted by x, with both coordinates
 * from 0 to 1 and y pointing up. A touch turns the screen position into those coordinates, picks
 * or inserts a point and moves it. apply then pushes that channel's points to the curve filter and
 * asks the GPU image view to render again. The drawn curve is read back from the filter, so only
 * the grid and points show until a filter is set.
 */
package com.adjust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import lib.adjust.CurveFilter;

/**
 * The tone-curve editor drawn over the picture: a square whose curve for the chosen channel (0 all,
 * 1 red, 2 green, 3 blue) passes through control points. Touching near a point drags it, touching
 * elsewhere adds one; each change goes to the curve filter and the picture is rendered again.
 */
public class CurveView extends View {
    /**
     * Line colour per channel, indexed by currentMode.
     */
    static final int[] COLORS = {0xFFFFFFFF, 0xFFFF3B30, 0xFF34C759, 0xFF007AFF};

    final ArrayList<ArrayList<PointF>> curves = new ArrayList<>();
    final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint gridPaint = new Paint();
    final RectF square = new RectF();
    CurveFilter curveFilter;
    GPUImageView gpuImageView;
    int currentMode;
    PointF dragged;

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        gridPaint.setColor(0x66FFFFFF);
        for (int channel = 0; channel < 4; channel++) {
            curves.add(new ArrayList<PointF>());
        }
        // The filter is still null here, so this only sets up the straight lines; setCurveFilter
        // pushes them later.
        resetCurve();
    }

    /** Places the square in the middle of the view, once it has its size. */
    public void prepare() {
        // The side is 80% of the shorter view side: a 1000 by 1500 view gives an 800 square
        // spanning 100 to 900 across and 350 to 1150 down.
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        square.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepare();
    }

    public void setCurveFilter(CurveFilter curveFilter) {
        this.curveFilter = curveFilter;
        // All four channels are sent, since their points may have been set or changed before any
        // filter existed.
        for (int channel = 0; channel < 4; channel++) {
            apply(channel);
        }
    }

    public void setGpuImageView(GPUImageView gpuImageView) {
        this.gpuImageView = gpuImageView;
    }

    public void setCurrentMode(int mode) {
        // The mode must be 0 to 3, because it indexes both curves and COLORS.
        currentMode = mode;
        invalidate();
    }

    /** Every channel back to the straight line. */
    public void resetCurve() {
        for (int channel = 0; channel < 4; channel++) {
            ArrayList<PointF> points = curves.get(channel);
            points.clear();
            points.add(new PointF(0, 0));
            points.add(new PointF(1, 1));
            apply(channel);
        }
        invalidate();
    }

    void apply(int channel) {
        if (curveFilter != null) {
            curveFilter.setControlPoints(channel, curves.get(channel).toArray(new PointF[0]));
            if (gpuImageView != null) {
                gpuImageView.requestRender();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until the view has a size the square is empty and touches are not consumed.
        if (square.isEmpty()) {
            return false;
        }
        ArrayList<PointF> points = curves.get(currentMode);
        // Clamped to 0..1, so touches outside the square land on its edge: with the square from
        // 100 to 900, x 500 gives 0.5 and x 1000 gives 1.
        float x = Math.max(0, Math.min(1, (event.getX() - square.left) / square.width()));
        float y = Math.max(0, Math.min(1, (square.bottom - event.getY()) / square.height()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                for (PointF p : points) {
                    // A point counts as hit within 0.06 on both axes. The loop does not stop at
                    // the first hit, so among several close points the last one in the list is
                    // taken.
                    if (Math.abs(p.x - x) < 0.06f && Math.abs(p.y - y) < 0.06f) {
                        dragged = p;
                    }
                }
                if (dragged == null) {
                    dragged = new PointF(x, y);
                    int at = 0;
                    // The new point goes before the first point whose x is not smaller, which
                    // keeps the list sorted by x.
                    while (at < points.size() && points.get(at).x < x) {
                        at++;
                    }
                    points.add(at, dragged);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragged == null) {
                    return true;
                }
                int index = points.indexOf(dragged);
                // the ends stay at the square's sides; inner points stay between their neighbours
                if (index > 0 && index < points.size() - 1) {
                    // With neighbours at 0.2 and 0.5, a drag to x 0.6 leaves the point at 0.49, so
                    // points never cross or coincide.
                    dragged.x = Math.max(points.get(index - 1).x + 0.01f, Math.min(points.get(index + 1).x - 0.01f, x));
                }
                dragged.y = y;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Releasing ends the drag; the final position is still applied below.
                    dragged = null;
                }
                break;
            default:
                // Other actions, such as a second finger, change nothing and skip the render.
                return true;
        }
        apply(currentMode);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (square.isEmpty()) {
            return;
        }
        for (int i = 0; i <= 4; i++) {
            float gx = square.left + square.width() * i / 4, gy = square.top + square.height() * i / 4;
            canvas.drawLine(gx, square.top, gx, square.bottom, gridPaint);
            canvas.drawLine(square.left, gy, square.right, gy, gridPaint);
        }
        linePaint.setColor(COLORS[currentMode]);
        Path path = new Path();
        if (curveFilter != null) {
            // The curve is sampled at 65 evenly spaced inputs from 0 to 1, joined by straight
            // segments.
            for (int i = 0; i <= 64; i++) {
                float px = square.left + square.width() * i / 64;
                float py = square.bottom - curveFilter.valueAt(currentMode, i / 64f) * square.height();
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
        }
        for (PointF p : curves.get(currentMode)) {
            canvas.drawCircle(square.left + p.x * square.width(), square.bottom - p.y * square.height(), 10, linePaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
