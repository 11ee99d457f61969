package com.jalrevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.loading.RotateLoading;

import app.base.config.AppFlags;
import lib.ui.kit.display.DensityUtil;

import java.util.ArrayList;

/**
 * The cutout canvas. The view takes the picture's shape inside its parent and works on the picture
 * at the view's size when it was set (canvasWidth by canvasHeight), drawn fitted to the view. ZOOM
 * (or drawing turned off) pans and pinch-zooms; MANUAL_CLEAR erases and REPAIR_CLEAR paints the
 * source picture back, both with a round brush drawn offset above the finger; AUTO_CLEAR traces a
 * lasso that LassoClearTask clears. Each finished edit pushes a snapshot of the picture onto
 * undoBitmaps (at most 10) and empties redo.
 */
public class DrawView extends View {
    public enum DrawViewAction {ZOOM, AUTO_CLEAR, MANUAL_CLEAR, REPAIR_CLEAR}

    static final int MAX_STATES = 10;
    /** The lasso tool's size, from the size bar. */
    public static float autoClearSize = 60;

    public Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint brushBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap currentBitmap, previewBitmap, sourceBitmap;
    public ArrayList<Bitmap> undoBitmaps = new ArrayList<>();
    public ArrayList<Bitmap> redoBitmaps = new ArrayList<>();
    public ImageView undoButton, redoButton, autoExcludeButton;
    public LinearLayout autoExcludeLayout;
    public TextView autoExcludeText, lassoGoButton;
    public boolean autoExcludeEnabled, drawEnabled, repairMode, showOriginal, lassoCoversCorner, lassoPending;
    /** How far above the finger the brush works, in pixels. */
    public int offset = DensityUtil.dpToPx(65);
    public DrawViewAction currentAction = DrawViewAction.ZOOM;
    public Cam12CutOutActivity activity;
    public RotateLoading loadingView;
    /** The closed lasso that Go clears, and the path the finger traces. */
    public Path lassoPath = new Path(), lassoBasePath = new Path();
    public int canvasWidth, canvasHeight;
    public AsyncTask lassoTask;
    /** Message 0: the finger is up, so the brush cursor goes. */
    public Handler touchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                cursorX = -1;
                invalidate();
            }
        }
    };

    /** The picture's place on the view: the pan and zoom. */
    final Matrix matrix = new Matrix();
    final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint repairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int brushSize = 60;
    Bitmap pendingBitmap;
    boolean pendingState;
    boolean stroking;
    float lastX, lastY, cursorX = -1, cursorY, dragX, dragY, pinchDistance;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushPaint.setColor(0x66FFFFFF);
        brushBorderPaint.setColor(Color.WHITE);
        brushBorderPaint.setStyle(Paint.Style.STROKE);
        brushBorderPaint.setStrokeWidth(2);
        for (Paint paint : new Paint[]{erasePaint, repairPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        repairPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.RED);
    }

    /** Drawing on: the view's own flag (DrawViewEdit names it otherwise). */
    boolean drawOn() {
        return drawEnabled;
    }

    int brushOffset() {
        return offset;
    }

    void setLassoReady(boolean ready) {
        lassoPending = ready;
    }

    /** The lasso holds the corner, so it went round background: clear inside it, else outside. */
    boolean clearsInside() {
        return lassoCoversCorner;
    }

    /** A picture shown as loaded (not as an edit state) becomes the base that repair restores. */
    void applyImage(Bitmap bitmap, boolean addAsState) {
        if (!addAsState) {
            sourceBitmap = bitmap;
        }
        currentBitmap = bitmap;
    }

    /**
     * Shows the picture, scaled to the view once the view has the picture's shape. addAsState keeps
     * the base picture as it is.
     */
    public void setImage(Bitmap bitmap, boolean addAsState) {
        pendingBitmap = bitmap;
        pendingState = addAsState;
        View parent = (View) getParent();
        int[] size = fit(bitmap, parent.getWidth(), parent.getHeight());
        if (getWidth() > 0 && size[0] == getWidth() && size[1] == getHeight()) {
            applyPending();
        } else {
            requestLayout();
        }
    }

    static int[] fit(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return new int[]{Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale))};
    }

    void applyPending() {
        Bitmap scaled = Bitmap.createScaledBitmap(pendingBitmap, getWidth(), getHeight(), true);
        pendingBitmap = null;
        matrix.reset();
        canvasWidth = scaled.getWidth();
        canvasHeight = scaled.getHeight();
        applyImage(scaled, pendingState);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        Bitmap shown = pendingBitmap != null ? pendingBitmap : currentBitmap;
        if (shown != null && width > 0 && height > 0) {
            int[] size = fit(shown, width, height);
            width = size[0];
            height = size[1];
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingBitmap != null) {
            applyPending();
        }
    }

    public void setBrushSize(int size) {
        brushSize = size;
        invalidate();
    }

    /** A new tool: any lasso is dropped. */
    public void setAction(DrawViewAction action) {
        currentAction = action;
        lassoPath.reset();
        lassoBasePath.reset();
        setLassoReady(false);
        invalidate();
    }

    /** Ends the gesture under way: a pinch or drag stops and the brush cursor goes. */
    public void resetTouchState() {
        stroking = false;
        pinchDistance = 0;
        cursorX = -1;
        invalidate();
    }

    public void refreshDrawingCache() {
        destroyDrawingCache();
        buildDrawingCache();
    }

    /** A new edit: the state goes on top of undo (the oldest recycled past 10) and redo empties. */
    void pushState(Bitmap state) {
        undoBitmaps.add(state);
        if (undoBitmaps.size() > MAX_STATES) {
            undoBitmaps.remove(0).recycle();
        }
        redoBitmaps.clear();
        undoButton.setEnabled(true);
        redoButton.setEnabled(false);
        AppFlags.noChanges = false;
    }

    /** The finger is up: a stroke becomes an undo state, a lasso closes and waits for Go. */
    public void handleTouchUp() {
        if (!stroking) {
            return;
        }
        stroking = false;
        if (currentAction == DrawViewAction.AUTO_CLEAR) {
            lassoBasePath.close();
            lassoPath.set(lassoBasePath);
            setLassoReady(!lassoPath.isEmpty());
        } else {
            pushState(currentBitmap);
        }
        touchHandler.removeMessages(0);
        touchHandler.sendEmptyMessage(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentBitmap == null) {
            return true;
        }
        if (currentAction == DrawViewAction.ZOOM || !drawOn() || event.getPointerCount() > 1 || pinchDistance > 0) {
            handleTouchUp();
            zoom(event);
            return true;
        }
        float x = event.getX();
        float y = event.getY() - brushOffset();
        float[] point = {x, y};
        Matrix inverse = new Matrix();
        toView().invert(inverse);
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stroking = true;
                canvasWidth = currentBitmap.getWidth();
                canvasHeight = currentBitmap.getHeight();
                if (currentAction == DrawViewAction.AUTO_CLEAR) {
                    lassoBasePath.reset();
                    lassoBasePath.moveTo(point[0], point[1]);
                    lassoPath.set(lassoBasePath);
                    setLassoReady(false);
                } else {
                    // edits go on a copy, so the snapshots in the history stay as they were
                    currentBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    lastX = point[0];
                    lastY = point[1];
                    stroke(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!stroking) {
                    break;
                }
                if (currentAction == DrawViewAction.AUTO_CLEAR) {
                    lassoBasePath.lineTo(point[0], point[1]);
                    lassoPath.set(lassoBasePath);
                } else {
                    stroke(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleTouchUp();
                invalidate();
                return true;
        }
        cursorX = x;
        cursorY = y;
        invalidate();
        return true;
    }

    /** Erases, or in repair paints the source back, from the last point to (x, y) of the picture. */
    void stroke(float x, float y) {
        Paint paint = currentAction == DrawViewAction.REPAIR_CLEAR ? repairPaint : erasePaint;
        if (paint == repairPaint) {
            BitmapShader shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix fit = new Matrix();
            fit.setScale((float) currentBitmap.getWidth() / sourceBitmap.getWidth(), (float) currentBitmap.getHeight() / sourceBitmap.getHeight());
            shader.setLocalMatrix(fit);
            repairPaint.setShader(shader);
        }
        paint.setStrokeWidth(brushSize / scaleOf(toView()));
        Path path = new Path();
        path.moveTo(lastX, lastY);
        path.lineTo(x + 0.01f, y);
        new Canvas(currentBitmap).drawPath(path, paint);
        lastX = x;
        lastY = y;
    }

    /** The picture's pixels onto the view: the picture fitted to the view, then the zoom. */
    Matrix toView() {
        Matrix toView = new Matrix();
        toView.setScale((float) getWidth() / currentBitmap.getWidth(), (float) getHeight() / currentBitmap.getHeight());
        toView.postConcat(matrix);
        return toView;
    }

    static float scaleOf(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    float matrixScale() {
        return scaleOf(matrix);
    }

    /** One finger drags the picture, two pinch it (1 to 8 times). */
    void zoom(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() > 1) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            float distance = (float) Math.hypot(dx, dy);
            float midX = (event.getX(0) + event.getX(1)) / 2;
            float midY = (event.getY(0) + event.getY(1)) / 2;
            if (pinchDistance > 0 && action == MotionEvent.ACTION_MOVE) {
                float scale = Math.max(1, Math.min(8, matrixScale() * distance / pinchDistance)) / matrixScale();
                matrix.postScale(scale, scale, midX, midY);
            }
            pinchDistance = action == MotionEvent.ACTION_POINTER_UP ? 0 : distance;
            dragX = -1;
        } else if (action == MotionEvent.ACTION_DOWN || dragX < 0) {
            dragX = event.getX();
            dragY = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(event.getX() - dragX, event.getY() - dragY);
            dragX = event.getX();
            dragY = event.getY();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pinchDistance = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap shown = showOriginal ? sourceBitmap : currentBitmap;
        if (shown == null || shown.isRecycled() || currentBitmap.isRecycled()) {
            return;
        }
        canvas.save();
        Matrix toView = toView();
        canvas.concat(toView);
        canvas.drawBitmap(shown, null, new Rect(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight()), null);
        if (currentAction == DrawViewAction.AUTO_CLEAR && !lassoPath.isEmpty()) {
            linePaint.setStrokeWidth(3 / scaleOf(toView));
            canvas.drawPath(lassoPath, linePaint);
        }
        canvas.restore();
        if (cursorX >= 0 && currentAction != DrawViewAction.AUTO_CLEAR) {
            canvas.drawCircle(cursorX, cursorY, brushSize / 2f, brushPaint);
            canvas.drawCircle(cursorX, cursorY, brushSize / 2f, brushBorderPaint);
        }
    }

    /**
     * Clears the closed lasso's inside, or its outside, from a copy of the picture, behind the
     * loading spinner; the copy becomes the picture and an undo state.
     */
    public static class LassoClearTask extends AsyncTask<Integer, Void, Bitmap> {
        final DrawView view;
        final Path lasso;
        final Bitmap picture;
        final boolean inside;

        public LassoClearTask(DrawView view) {
            this.view = view;
            this.lasso = new Path(view.lassoPath);
            this.picture = view.currentBitmap;
            this.inside = view.clearsInside();
        }

        @Override
        protected void onPreExecute() {
            view.loadingView.setVisibility(View.VISIBLE);
            view.loadingView.start();
        }

        @Override
        protected Bitmap doInBackground(Integer... corner) {
            Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
            Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (!inside) {
                lasso.toggleInverseFillType();
            }
            new Canvas(result).drawPath(lasso, clear);
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            view.loadingView.stop();
            view.loadingView.setVisibility(View.GONE);
            view.currentBitmap = result;
            view.pushState(result);
            view.setAction(view.currentAction);
        }
    }
}
