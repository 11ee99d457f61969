/*
 * Works in picture pixels and shows the result through fitMatrix. A touch is mapped back from view
 * to picture pixels. Down builds a stroke of one or more DoodleActions with newStroke. Each move
 * grows their paths with shape(), or adds stamp points with stamp(). drawStroke puts layerBitmap
 * plus the live stroke into shownBitmap. Up makes shownBitmap the new layerBitmap, appends the
 * stroke's actions to undoActions and empties redoActions. Nothing paints until sourceBitmap is
 * set, because ensureLayer needs it to size the layers. onDraw draws the picture and shownBitmap
 * with the same matrix so the two line up.
 */
package com.example.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalrevik.gesture.views.GestureFrameLayout;

import shared.paint.action.DoodleAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The doodle canvas: sourceBitmap fitted in the view, with the strokes drawn over it on a layer of
 * the picture's size. Modes: 1 paint, 2 eraser (takes strokes off), 3 dashes, 4 glow with a white
 * core, 5 pattern (patternBitmap shows through the stroke), 6 a coloured line with a white band
 * and a fine centre, 7 sticker brush (thumbnail stickerIndex stamped along the finger). Styles:
 * 0 curve, 1 line, 2 circle, 3 rectangle. Every stroke is recorded in undoActions; the activity
 * moves actions between undoActions and redoActions and then calls rebuildActions and
 * refreshCanvas.
 */
public class MyView extends View {
    /**
     * Radius in view pixels of the preview circle drawn at the view's centre; 0 hides it.
     */
    public int previewRadius;
    public int brushRadius;
    /** 0 hard edge .. 100 softest. */
    public int softness;
    public Bitmap sourceBitmap;
    public Bitmap patternBitmap;
    /** 1-based index into the activity's thumbnails. */
    public int stickerIndex = 1;
    public List<DoodleAction> undoActions = new ArrayList<>();
    public List<DoodleAction> redoActions = new ArrayList<>();

    Cam12MappingActivity activity;
    GestureFrameLayout gestureView;
    int mode = 1;
    int styleMode;
    /**
     * In view pixels; a stroke's width is this divided by viewScale.
     */
    int brushSize = 12;
    int brushAlpha = 255;
    int paintColor = Color.WHITE;
    Bitmap stickerBitmap;
    /** The strokes kept so far, in picture pixels. */
    Bitmap layerBitmap;
    /** layerBitmap with the stroke being drawn: what is shown. */
    Bitmap shownBitmap;
    /**
     * The layers of the stroke under the finger; null when no stroke is in progress.
     */
    List<DoodleAction> stroke;
    /**
     * The start point anchors the line, circle and rectangle styles, and the last point is the
     * control point for curves.
     */
    float startX, startY, lastX, lastY;
    final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    final Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint previewRing = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this activity, sticker loading and the undo/redo notice after a stroke are
        // skipped.
        if (context instanceof Cam12MappingActivity) {
            activity = (Cam12MappingActivity) context;
        }
        previewRing.setStyle(Paint.Style.STROKE);
        previewRing.setStrokeWidth(2);
        previewRing.setColor(Color.WHITE);
        updateBrush();
    }

    public void setPaintGestureView(GestureFrameLayout view) {
        gestureView = view;
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    /** The preview takes the brush's colour and opacity. */
    public void updateBrush() {
        // The eraser has no colour of its own, so its preview uses white.
        previewPaint.setColor(mode == 2 ? Color.WHITE : paintColor);
        previewPaint.setAlpha(brushAlpha);
        invalidate();
    }

    public void updatePreview() {
        invalidate();
    }

    public void setBrushAlpha(int alpha) {
        brushAlpha = alpha;
        updateBrush();
    }

    public void setMode(int mode) {
        this.mode = mode;
        updateBrush();
    }

    public void setPaintColor(int color) {
        paintColor = color;
        updateBrush();
    }

    public void setPaintStyleMode(int style) {
        styleMode = style;
    }

    /** Loads thumbnail stickerIndex as the sticker brush's stamp. */
    public void applySticker() {
        // The index is 1-based, so stickerIndex 1 reads thumbnailList.get(0). An index out of
        // range keeps the previous stamp.
        if (activity != null && stickerIndex >= 1 && stickerIndex <= activity.thumbnailList.size()) {
            stickerBitmap = BitmapFactory.decodeResource(getResources(), activity.thumbnailList.get(stickerIndex - 1));
        }
    }

    public boolean canUndo() {
        return !undoActions.isEmpty();
    }

    public boolean canRedo() {
        return !redoActions.isEmpty();
    }

    /** Draws the layer again from the actions in undoActions, oldest first. */
    public void rebuildActions() {
        if (!ensureLayer()) {
            return;
        }
        // Clearing first keeps the replay from drawing the same strokes twice.
        layerBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(layerBitmap);
        for (DoodleAction action : undoActions) {
            action.draw(canvas);
        }
    }

    public void refreshCanvas() {
        if (layerBitmap != null) {
            // shownBitmap is kept separate so a stroke in progress can draw over it without
            // changing the kept layer.
            shownBitmap = layerBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        invalidate();
    }

    /** The picture with the strokes on it, at the picture's size; null without a picture. */
    public Bitmap getResultBitmap() {
        Bitmap source = sourceBitmap;
        if (source == null) {
            return null;
        }
        // The picture is copied so sourceBitmap keeps no strokes. The layer has the picture's
        // size, so it goes at 0,0 with no scaling.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap layer = layerBitmap;
        if (layer != null) {
            new Canvas(result).drawBitmap(layer, 0, 0, null);
        }
        return result;
    }

    boolean ensureLayer() {
        if (sourceBitmap == null) {
            return false;
        }
        // The layer follows the picture's size. A new size starts both bitmaps empty, dropping
        // strokes drawn on the old layer until rebuildActions replays them.
        if (layerBitmap == null || layerBitmap.getWidth() != sourceBitmap.getWidth() || layerBitmap.getHeight() != sourceBitmap.getHeight()) {
            layerBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            shownBitmap = layerBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return true;
    }

    /** Picture to view: the picture fitted and centred. */
    Matrix fitMatrix() {
        Matrix matrix = new Matrix();
        float scale = viewScale();
        matrix.setScale(scale, scale);
        // The offset centres the scaled picture. For example, a 1000 by 800 view and a 2000 by
        // 1000 picture give scale min(0.5, 0.8) = 0.5, a 1000 by 500 image and an offset of (0,
        // 150).
        matrix.postTranslate((getWidth() - sourceBitmap.getWidth() * scale) / 2, (getHeight() - sourceBitmap.getHeight() * scale) / 2);
        return matrix;
    }

    float viewScale() {
        if (getWidth() == 0 || getHeight() == 0) {
            // Before layout the width is 0, so 1 is used instead of a division that would give
            // infinity.
            return 1;
        }
        return Math.min((float) getWidth() / sourceBitmap.getWidth(), (float) getHeight() / sourceBitmap.getHeight());
    }

    Paint strokePaint(int color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        paint.setAlpha(brushAlpha);
        if (softness > 0) {
            // The blur grows with both width and softness: width 20 at softness 50 gives 20 / 2 ×
            // 50 / 100 = 5, and never less than 1.
            paint.setMaskFilter(new BlurMaskFilter(Math.max(1, width / 2 * softness / 100F), BlurMaskFilter.Blur.NORMAL));
        }
        return paint;
    }

    /** The layers of one stroke of the current brush, width in picture pixels. */
    List<DoodleAction> newStroke(float width) {
        List<DoodleAction> layers = new ArrayList<>();
        if (mode == 2) {
            Paint paint = strokePaint(Color.BLACK, width);
            // DST_OUT removes layer alpha wherever the stroke passes, by the brush's opacity. The
            // colour never shows.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            layers.add(new DoodleAction(2, paint));
        } else if (mode == 3) {
            Paint paint = strokePaint(paintColor, width);
            // Butt caps keep the dashes at their set length. Width 10 gives dashes of 20 with gaps
            // of 15.
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setPathEffect(new DashPathEffect(new float[]{width * 2, width * 1.5F}, 0));
            layers.add(new DoodleAction(3, paint));
        } else if (mode == 4) {
            Paint glow = strokePaint(paintColor, width * 1.6F);
            // This replaces any softness blur with one tied to the width, so the glow spreads
            // beyond the wider stroke.
            glow.setMaskFilter(new BlurMaskFilter(width * 0.5F, BlurMaskFilter.Blur.NORMAL));
            layers.add(new DoodleAction(4, glow));
            // Layers draw in list order, so the thin white core lies on top of the glow.
            layers.add(new DoodleAction(41, strokePaint(Color.WHITE, width * 0.5F)));
        } else if (mode == 5 && patternBitmap != null) {
            Paint paint = strokePaint(Color.BLACK, width);
            // The pattern repeats across the picture's pixels, so it stays fixed under the stroke
            // and does not move with it.
            paint.setShader(new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            layers.add(new DoodleAction(5, paint));
        } else if (mode == 6) {
            layers.add(new DoodleAction(61, strokePaint(paintColor, width)));
            layers.add(new DoodleAction(62, strokePaint(Color.WHITE, width * 0.6F)));
            layers.add(new DoodleAction(63, strokePaint(paintColor, width * 0.2F)));
        } else if (mode == 7 && stickerBitmap != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setAlpha(brushAlpha);
            DoodleAction action = new DoodleAction(7, paint);
            action.stamp = stickerBitmap;
            // The sticker's size also sets the spacing between stamps in stamp().
            action.stampSize = width;
            layers.add(action);
        } else {
            layers.add(new DoodleAction(1, strokePaint(paintColor, width)));
        }
        return layers;
    }

    /** The stroke's shape from the start point to (x, y), in the chosen style. */
    void shape(Path path, float x, float y) {
        if (styleMode == 0) {
            // Each move adds a quadratic segment to the midpoint, using the previous point as
            // control, so the curve passes smoothly through the midpoints.
            path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
            return;
        }
        // The other styles rebuild the path from the start point on each move, so only the newest
        // line, circle or rectangle remains.
        path.reset();
        if (styleMode == 1) {
            path.moveTo(startX, startY);
            path.lineTo(x, y);
        } else if (styleMode == 2) {
            // The radius is the finger's distance from the start: a start of (0, 0) and a finger
            // at (3, 4) give 5.
            path.addCircle(startX, startY, (float) Math.hypot(x - startX, y - startY), Path.Direction.CW);
        } else {
            path.addRect(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y), Path.Direction.CW);
        }
    }

    /** Stamps stickers every stamp size along the way to (x, y). */
    void stamp(DoodleAction action, float x, float y) {
        // Stamps are placed at whole steps from the last stamp. For example, a last stamp at (0,
        // 0), a finger at (25, 0) and a step of 10 add (10, 0) and (20, 0). The next move then
        // measures from (20, 0), so short moves still add up.
        float[] last = action.stampPoints.get(action.stampPoints.size() - 1);
        float distance = (float) Math.hypot(x - last[0], y - last[1]);
        // A step of at least 1 keeps a zero size from looping forever.
        float step = Math.max(1, action.stampSize);
        for (float d = step; d <= distance; d += step) {
            action.stampPoints.add(new float[]{last[0] + (x - last[0]) * d / distance, last[1] + (y - last[1]) * d / distance});
        }
    }

    /** Shows the kept strokes with the one being drawn. */
    void drawStroke() {
        // Rebuilding from the kept layer each time stops earlier sizes of a rectangle or circle
        // from leaving trails.
        shownBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(shownBitmap);
        canvas.drawBitmap(layerBitmap, 0, 0, null);
        for (DoodleAction action : stroke) {
            action.draw(canvas);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ensureLayer()) {
            return false;
        }
        Matrix inverse = new Matrix();
        // The inverse maps the touch into picture pixels, so strokes keep the picture's resolution
        // whatever the view's size.
        fitMatrix().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = lastX = p[0];
                startY = lastY = p[1];
                // Width in picture pixels: brushSize 12 at viewScale 0.5 gives 24.
                stroke = newStroke(brushSize / viewScale());
                for (DoodleAction action : stroke) {
                    action.path.moveTo(p[0], p[1]);
                    // A tiny segment makes a tap without movement still leave a dot.
                    action.path.lineTo(p[0] + 0.1F, p[1]);
                    if (action.stamp != null) {
                        // The first stamp goes where the finger lands.
                        action.stampPoints.add(p);
                    }
                }
                drawStroke();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Moves after a cancel or a second finger have no stroke and are ignored until the
                // next down.
                if (stroke == null) {
                    break;
                }
                for (DoodleAction action : stroke) {
                    if (action.stamp != null) {
                        stamp(action, p[0], p[1]);
                    } else {
                        shape(action.path, p[0], p[1]);
                    }
                }
                lastX = p[0];
                lastY = p[1];
                drawStroke();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (styleMode == 0) {
                        for (DoodleAction action : stroke) {
                            // The curve's path ends at the last midpoint, and this line closes the
                            // gap to where the finger lifted.
                            action.path.lineTo(p[0], p[1]);
                        }
                        drawStroke();
                    }
                    // The finished stroke is kept in a copy, so shownBitmap can serve the next
                    // stroke separately.
                    layerBitmap = shownBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    // Each layer of the stroke is a separate action, and rebuildActions replays
                    // them in this order.
                    undoActions.addAll(stroke);
                    // A new stroke makes the redo history invalid, so it is emptied.
                    redoActions.clear();
                    stroke = null;
                    if (activity != null) {
                        activity.updateUndoRedoState();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                // A second finger zooms the picture: the stroke begun is dropped.
                stroke = null;
                refreshCanvas();
                // The touch is left unconsumed after the stroke is dropped.
                return false;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width 0 means the view has not been laid out yet, and fitMatrix would use scale 1.
        if (sourceBitmap != null && getWidth() > 0) {
            Matrix matrix = fitMatrix();
            canvas.drawBitmap(sourceBitmap, matrix, bitmapPaint);
            if (shownBitmap != null) {
                canvas.drawBitmap(shownBitmap, matrix, bitmapPaint);
            }
        }
        if (previewRadius > 0) {
            canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, previewRadius, previewPaint);
            // The outline keeps the preview visible when the brush colour is light or faint.
            canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, previewRadius, previewRing);
        }
    }
}
