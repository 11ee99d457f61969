package image.beauty.com.imagebeauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A tool where each tap changes the picture around the tapped point (big eyes, bright eyes). */
public abstract class TapToolView extends BeautyToolView {
    public Bitmap currentBitmap;

    public TapToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picture after a tap at bitmap point (x, y). */
    abstract Bitmap apply(Bitmap bitmap, float x, float y);

    public void setBitmap(Bitmap bitmap) {
        currentBitmap = copyOf(bitmap);
        invalidate();
    }

    public Bitmap getSaveBitmap() {
        return copyOf(currentBitmap);
    }

    public void reset() {
        currentBitmap = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFitted(canvas, currentBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentBitmap == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float[] p = toBitmap(currentBitmap, event.getX(), event.getY());
            currentBitmap = apply(currentBitmap, p[0], p[1]);
            invalidate();
        }
        return true;
    }
}
