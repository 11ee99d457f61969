/*
 * Records finger strokes as paths, each with its own paint made at touch-down from the current
 * color and strokeWidth, and draws them oldest first. undo drops the newest stroke and clear drops
 * them all. Hiding for comparison only changes the view's alpha, so the strokes are kept.
 * drawStrokes lets another canvas receive the same strokes, in this view's coordinates.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The doodle layer: finger strokes in the chosen colour; hides them while the original is compared. */
public class DoodleView extends View {
    public boolean showOriginal;
    public int color = Color.RED;
    public float strokeWidth = 12;
    /**
     * paths and paints are parallel lists: entry i of one belongs to entry i of the other, so
     * every add or remove must touch both.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsNeedToShowOriginal(boolean show) {
        showOriginal = show;
        setAlpha(show ? 0f : 1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new stroke starts only on touch-down. Its paint fixes the colour and width at that
        // moment, so later changes to color or strokeWidth affect only strokes begun afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(color);
            Path path = new Path();
            path.moveTo(event.getX(), event.getY());
            paths.add(path);
            paints.add(paint);
        } else if (!paths.isEmpty()) {
            paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    public void clear() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    public void drawStrokes(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStrokes(canvas);
    }
}
