/*
 * Keeps three same-size bitmaps built from one picture: the source, a whole-picture recolouring
 * and a mask drawn by finger strokes. compose blends the source towards the recolouring by the
 * mask's alpha times the strength into drawBitmap, which onDraw fits to the view. setBitmap must
 * run first, because touch, setColor and setAlpha do nothing until sourceBitmap exists. Each
 * stroke is drawn live onto the mask; on lift it is stored in paths, the mask is rebuilt from all
 * of them and the screen's undo button is enabled.
 */
package image.beauty.com.imagebeauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.camera12.iphone12.R;
import com.jalrevik.gesture.views.GestureFrameLayout;

import image.beauty.com.imagebeauty.util.BeautyPixels;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour brush of the hair, lipstick and teeth tools. Painted paths (mode 1) mark where the
 * colour goes and erased ones (mode 2) take it off again; the colour keeps the photo's shading
 * and is laid over it at the chosen alpha (0..100). Paths can be undone and redone.
 */
public class HairAndLipColorView extends BeautyToolView {
    public boolean maskReady;
    /**
     * 1 paints and 2 erases; 0 makes onTouchEvent ignore touches.
     */
    public int mode = 1;
    public boolean canDrawPath = true;
    public DrawPath currentPath;
    public List<DrawPath> paths = new ArrayList<>();
    /**
     * Emptied each time a stroke is finished.
     */
    public List<DrawPath> undonePaths = new ArrayList<>();
    public int undoCount;
    public Bitmap sourceBitmap;
    /** Where the colour goes (its alpha channel). */
    public Bitmap maskBitmap;
    /** The whole picture in the colour. */
    public Bitmap colorBitmap;
    /** The picture with the colour laid on: what is shown and saved. */
    public Bitmap drawBitmap;
    public Bitmap tempBitmap;
    public Bitmap cacheBitmap;
    /**
     * Draws into maskBitmap; it is null after reset.
     */
    public Canvas drawCanvas;
    int color = 0xFF8B4513;
    int alpha = 60;
    /**
     * Brush width in view pixels; onTouchEvent turns it into bitmap pixels for each stroke.
     */
    int paintWidth = 38;
    /**
     * Radius, in view pixels, of the circle that onDraw shows at the view's centre.
     */
    int radius = 19;
    boolean showCircle;
    GestureFrameLayout gestureView;
    final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static class DrawPath {
        public final Path path = new Path();
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DrawPath(boolean erase, float width) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(width);
            // compose reads only the mask's alpha, so the stroke colour doesn't matter; CLEAR
            // makes eraser strokes set mask pixels fully transparent, which removes the colour
            // there.
            paint.setColor(Color.BLACK);
            if (erase) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
        }
    }

    public HairAndLipColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(2);
    }

    /** Starts the brush on a copy of bitmap, in colour, with nothing painted. */
    public void setBitmap(Bitmap bitmap, int color) {
        // The new mask starts fully transparent, so nothing is coloured yet; setColor comes last
        // because its compose reads the source and the mask.
        sourceBitmap = copyOf(bitmap);
        maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(maskBitmap);
        paths = new ArrayList<>();
        undonePaths = new ArrayList<>();
        undoCount = 0;
        mode = 1;
        canDrawPath = true;
        setColor(color);
    }

    public void setColor(int color) {
        this.color = color;
        if (sourceBitmap == null) {
            return;
        }
        int width = sourceBitmap.getWidth(), height = sourceBitmap.getHeight();
        // Builds colorBitmap pixel by pixel from the source through BeautyPixels.shade; changing
        // the colour keeps the mask and strokes and only composes again.
        int[] pixels = new int[width * height];
        sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = BeautyPixels.shade(color, pixels[i]);
        }
        colorBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        colorBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        compose();
    }

    /** drawBitmap = source, with the colour laid on where the mask is, at alpha. */
    void compose() {
        int width = sourceBitmap.getWidth(), height = sourceBitmap.getHeight();
        int[] source = new int[width * height];
        int[] colored = new int[width * height];
        int[] mask = new int[width * height];
        sourceBitmap.getPixels(source, 0, width, 0, 0, width, height);
        colorBitmap.getPixels(colored, 0, width, 0, 0, width, height);
        maskBitmap.getPixels(mask, 0, width, 0, 0, width, height);
        for (int i = 0; i < source.length; i++) {
            // amount is the mask alpha times the strength: full mask alpha 255 at alpha 60 gives
            // 0.6, so a red channel of 100 against a coloured 200 becomes 100 + 100 × 0.6 = 160.
            // Where the mask is transparent, the source pixel is kept unchanged, and the source
            // alpha is always kept.
            float amount = Color.alpha(mask[i]) / 255F * alpha / 100F;
            if (amount > 0) {
                int s = source[i], c = colored[i];
                source[i] = Color.argb(Color.alpha(s), Math.round(Color.red(s) + (Color.red(c) - Color.red(s)) * amount),
                        Math.round(Color.green(s) + (Color.green(c) - Color.green(s)) * amount),
                        Math.round(Color.blue(s) + (Color.blue(c) - Color.blue(s)) * amount));
            }
        }
        drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawBitmap.setPixels(source, 0, width, 0, 0, width, height);
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    public void setCanDrawPath(boolean canDrawPath) {
        this.canDrawPath = canDrawPath;
    }

    public void setPaintMode() {
        mode = 1;
    }

    public void setEraserMode() {
        mode = 2;
    }

    /** The colour's strength, 0..100 (not the view's own alpha). */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (sourceBitmap != null) {
            compose();
        }
    }

    public void setPaintWidth(int width) {
        paintWidth = width;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setShowCircle(boolean show) {
        showCircle = show;
        invalidate();
    }

    public void setHairAndLipColorGestureView(GestureFrameLayout view) {
        gestureView = view;
    }

    /** Draws the mask again from the paths that are left. */
    public void redraw() {
        if (maskBitmap == null) {
            return;
        }
        // Clearing first matters: the mask is rebuilt only from paths, in order, so an eraser
        // stroke clears just what earlier strokes painted, and a later paint stroke covers that
        // area again.
        maskBitmap.eraseColor(Color.TRANSPARENT);
        for (DrawPath path : paths) {
            drawCanvas.drawPath(path.path, path.paint);
        }
        compose();
    }

    public Bitmap getSaveBitmap() {
        return copyOf(drawBitmap);
    }

    /** Drops the picture and the paths; the view is empty until the next setBitmap. */
    public void reset() {
        if (paths != null) {
            paths.clear();
        }
        if (undonePaths != null) {
            undonePaths.clear();
        }
        // Nulling drawCanvas here is covered: onTouchEvent, setColor and setAlpha stop when
        // sourceBitmap is null, and redraw stops when maskBitmap is null.
        undoCount = 0;
        currentPath = null;
        sourceBitmap = null;
        maskBitmap = null;
        colorBitmap = null;
        drawBitmap = null;
        drawCanvas = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFitted(canvas, drawBitmap);
        if (showCircle) {
            // The circle sits at the view's centre, not under the finger, with its radius in view
            // pixels.
            canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, radius, circlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other handlers; returning true on ACTION_DOWN keeps
        // the later moves and the lift coming to this view.
        if (sourceBitmap == null || !canDrawPath || mode == 0) {
            return false;
        }
        // Touches are mapped into bitmap coordinates, so strokes land on the picture whatever the
        // fit.
        float[] p = toBitmap(sourceBitmap, event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Dividing by viewScale keeps the brush at its on-screen width: a 2000-pixel-wide
                // picture fitted into 1000 view pixels has scale 0.5, so the stroke is 76 bitmap
                // pixels wide.
                currentPath = new DrawPath(mode == 2, paintWidth / viewScale(sourceBitmap));
                currentPath.path.moveTo(p[0], p[1]);
                // The tiny segment lets a tap with no move still leave a round dot.
                currentPath.path.lineTo(p[0] + 0.1F, p[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.path.lineTo(p[0], p[1]);
                    // The whole path so far is drawn onto the mask on each move, and the picture
                    // is composed again, so the colour shows under the finger during the stroke.
                    drawCanvas.drawPath(currentPath.path, currentPath.paint);
                    compose();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.path.lineTo(p[0], p[1]);
                    // The stored stroke is redrawn when redraw rebuilds the mask; finishing a
                    // stroke also shows the redo button greyed and disabled while undo is turned
                    // on.
                    paths.add(currentPath);
                    undonePaths.clear();
                    currentPath = null;
                    redraw();
                    enableUndo(true);
                    if (activity != null) {
                        activity.autoExcludeLayout.setImageResource(R.drawable.ic_redo_select_beauty);
                        activity.autoExcludeLayout.setEnabled(false);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
