/*
 * Keeps a mask bitmap the size of bmpSrc and composes the view from three bitmaps. onDraw
 * stretches bmpText over the whole view. It then cuts a copy of bmpSrc by the mask's alpha and
 * stretches that on top. Touches are scaled from view to mask pixels and drawn as line segments
 * onto maskCanvas. A mask exists only after setBmpSRC or setmBitmap, and painting stays off until
 * then.
 */
package com.example.blendexposure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.jalrevik.gesture.views.GestureFrameLayout;

/**
 * The paint tab's mask editor: the background (text) under the blended picture (src), which shows
 * where the mask is opaque. A finger erases the mask (mode 1) or repairs it (mode 0); modes 2 and 3
 * invert it and back. Touches paint only while isClick is set.
 */
public class MyBitmapView extends View {
    Bitmap bmpText;
    Bitmap bmpSrc;
    Bitmap mask;
    /**
     * Draws into mask, and is replaced whenever setmBitmap replaces mask, so strokes always land
     * on the current mask.
     */
    Canvas maskCanvas;
    float eraserSize = 50;
    float repairSize = 50;
    boolean isClick;
    boolean erase = true;
    boolean turned;
    boolean hasMixed;
    GestureFrameLayout gestureView;
    float lastX;
    float lastY;

    public MyBitmapView(Context context) {
        super(context);
    }

    public void setGestureView(GestureFrameLayout gestureView) {
        this.gestureView = gestureView;
    }

    public void setBmpText(Bitmap bitmap) {
        bmpText = bitmap;
        invalidate();
    }

    public void setBmpSRC(Bitmap bitmap) {
        bmpSrc = bitmap;
        // A mask of the right size is kept as it is. A new picture size rescales the old mask. The
        // first picture starts from fully opaque black, so the whole picture shows.
        if (mask == null || mask.getWidth() != bitmap.getWidth() || mask.getHeight() != bitmap.getHeight()) {
            Bitmap full = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            full.eraseColor(Color.BLACK);
            setmBitmap(mask == null ? full : Bitmap.createScaledBitmap(mask, bitmap.getWidth(), bitmap.getHeight(), true));
        }
        invalidate();
    }

    public void setmBitmap(Bitmap bitmap) {
        // Strokes draw on a mutable copy, so the bitmap passed in is not changed by painting.
        mask = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        maskCanvas = new Canvas(mask);
        invalidate();
    }

    public Bitmap getBitmap() {
        return mask;
    }

    public void setEraserPaint(float size) {
        eraserSize = size;
    }

    public void setRepairPaint(float size) {
        repairSize = size;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public void setIsHasMixed(boolean hasMixed) {
        this.hasMixed = hasMixed;
    }

    /**
     * Modes 0 and 1 only choose the brush. Modes 2 and 3 invert the mask only when they change
     * turned, so asking for mode 2 twice does not invert the mask back.
     */
    public void setMode(int mode) {
        if (mode == 0 || mode == 1) {
            erase = mode == 1;
        } else if (mask != null && (mode == 2) != turned) {
            turned = mode == 2;
            int[] pixels = new int[mask.getWidth() * mask.getHeight()];
            mask.getPixels(pixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
            for (int i = 0; i < pixels.length; i++) {
                // Keeps black and flips only the alpha: opaque 255 becomes 0, and 128 becomes 127.
                pixels[i] = Color.argb(255 - Color.alpha(pixels[i]), 0, 0, 0);
            }
            mask.setPixels(pixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
        }
        invalidate();
    }

    /** MULTIPLY while the mask is as painted, SRC_OUT while it is inverted. */
    public PorterDuff.Mode getMode() {
        return turned ? PorterDuff.Mode.SRC_OUT : PorterDuff.Mode.MULTIPLY;
    }

    public boolean getmIsTurn() {
        return turned;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bmpText != null) {
            canvas.drawBitmap(bmpText, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), null);
        }
        if (bmpSrc != null && mask != null) {
            // DST_IN keeps each pixel of the copy scaled by the mask's alpha at the same place.
            // The mask is drawn at 0,0 at its own size, and setBmpSRC gives it bmpSrc's size.
            // Working on a copy leaves bmpSrc intact for the next frame.
            Bitmap shown = bmpSrc.copy(Bitmap.Config.ARGB_8888, true);
            Paint in = new Paint();
            in.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            new Canvas(shown).drawBitmap(mask, 0, 0, in);
            canvas.drawBitmap(shown, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed, for example while painting is off or before
        // layout.
        if (!isClick || mask == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // The view's size maps onto the mask's pixels: a view 500 wide over a 1000-wide mask maps
        // x = 100 to 200.
        float x = event.getX() * mask.getWidth() / getWidth();
        float y = event.getY() * mask.getHeight() / getHeight();
        // Down moves the last point onto the touch, so the first segment is a dot there instead of
        // a line from the previous stroke's end.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeWidth(erase ? eraserSize : repairSize);
        if (erase) {
            // CLEAR zeroes the mask's alpha under the stroke, hiding the picture there. Repair
            // draws opaque black and shows it again. Widths are in mask pixels.
            brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            brush.setColor(Color.BLACK);
        }
        maskCanvas.drawLine(lastX, lastY, x, y, brush);
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
