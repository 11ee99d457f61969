package image.beauty.com.imagebeauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalrevik.gesture.views.GestureFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Slim face: the picture is drawn through a mesh; dragging pushes the mesh under the finger
 * along (most at the finger, none past the brush radius), which narrows a cheek when pushed in.
 * Each drag's mesh before it is kept for undo; the finished picture comes back through the
 * screen's messageHandler (what 1).
 */
public class SlimFaceView extends BeautyToolView {
    public Bitmap resultBitmap;
    public Bitmap sourceBitmap;
    public List<float[]> history = new ArrayList<>();
    public float[] verts;
    public int bitmapWidth;
    public int bitmapHeight;
    public int meshWidth = 20;
    public int meshHeight = 20;
    public Canvas canvas;
    public DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /** The brush radius as a share of the picture's width, 1..100. */
    public int brushSize = 30;
    boolean isAuto = true;
    GestureFrameLayout gestureView;
    float lastX;
    float lastY;

    public SlimFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = copyOf(bitmap);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        verts = new float[(meshWidth + 1) * (meshHeight + 1) * 2];
        for (int y = 0, i = 0; y <= meshHeight; y++) {
            for (int x = 0; x <= meshWidth; x++) {
                verts[i++] = (float) bitmapWidth * x / meshWidth;
                verts[i++] = (float) bitmapHeight * y / meshHeight;
            }
        }
        history = new ArrayList<>();
        resultBitmap = copyOf(bitmap);
        invalidate();
    }

    /** Whether the warp was computed from the face (auto) rather than by hand. */
    public void setIsAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }

    public void setSlimFaceGestureView(GestureFrameLayout view) {
        gestureView = view;
    }

    public Bitmap getSaveBitmap() {
        return copyOf(resultBitmap);
    }

    public void reset() {
        if (history != null) {
            history.clear();
        }
        sourceBitmap = null;
        resultBitmap = null;
        verts = null;
        invalidate();
    }

    /** The picture drawn through the current mesh. */
    Bitmap render() {
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmapMesh(sourceBitmap, meshWidth, meshHeight, verts, 0, null, 0, null);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFitted(canvas, resultBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sourceBitmap == null) {
            return false;
        }
        float[] p = toBitmap(sourceBitmap, event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                history.add(verts.clone());
                setIsAuto(false);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float radius = bitmapWidth * brushSize / 100F;
                for (int i = 0; i < verts.length; i += 2) {
                    float d = (float) Math.hypot(verts[i] - lastX, verts[i + 1] - lastY) / radius;
                    if (d < 1) {
                        float w = (1 - d) * (1 - d);
                        verts[i] += (p[0] - lastX) * w;
                        verts[i + 1] += (p[1] - lastY) * w;
                    }
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && activity != null) {
                    activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1, render()));
                    enableUndo(true);
                }
                break;
            default:
                break;
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }
}
