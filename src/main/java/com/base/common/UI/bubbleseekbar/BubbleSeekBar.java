/*
 * A horizontal slider holding a float between b and c, drawn as a grey line with a white thumb at
 * 70% of the height. A touch maps the finger's x onto that range through setProgress, then calls
 * the listener with the clamped value. While a finger is down, the rounded value is drawn above
 * the thumb. setProgress on its own only clamps and redraws.
 */
package com.base.common.UI.bubbleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider for a value from b (min) to c (max). While the thumb is dragged its value shows in a
 * bubble above it and the listener hears each change; setProgress moves it without telling.
 */
public class BubbleSeekBar extends View {
    /**
     * The range ends are public and read by setProgress, thumbX and the touch mapping, so a change
     * shows at the next redraw; progress is not clamped again when they change.
     */
    public float b = 0.0F;
    public float c = 100.0F;
    float progress;
    boolean dragging;
    OnProgressChangedListener listener;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar seekBar, float progress);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float value) {
        progress = Math.max(b, Math.min(c, value));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    float padding() {
        // Insets the line by a quarter of the height at each end, which keeps the thumb centre
        // within [padding, width - padding].
        return getHeight() / 4.0F;
    }

    float thumbX() {
        float padding = padding();
        // With width 400 and height 80 (padding 20), b 0 and c 100, progress 25 gives 20 + 360 *
        // 0.25 = 110.
        return padding + (getWidth() - 2 * padding) * (progress - b) / (c - b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 0.7F;
        float padding = padding();
        paint.setStrokeWidth(getHeight() / 16.0F);
        paint.setColor(0xFF888888);
        canvas.drawLine(padding, y, getWidth() - padding, y, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(thumbX(), y, getHeight() / 8.0F, paint);
        if (dragging) {
            paint.setTextSize(getHeight() / 3.0F);
            // The bubble shows the value rounded to a whole number, so 37.6 shows as 38, at 35% of
            // the height.
            canvas.drawText(String.valueOf(Math.round(progress)), thumbX(), getHeight() * 0.35F, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float padding = padding();
                // Inverse of thumbX: with the numbers above, x 110 gives fraction 0.25 and
                // progress 25. Fractions outside 0..1 are clamped by setProgress, and the max
                // keeps the divisor at least 1.
                float fraction = (event.getX() - padding) / Math.max(1.0F, getWidth() - 2 * padding);
                setProgress(b + (c - b) * fraction);
                if (listener != null) {
                    listener.onProgressChanged(this, progress);
                }
                return true;
            default:
                // Up, cancel and any other action end the drag and redraw to remove the bubble,
                // without calling the listener.
                dragging = false;
                invalidate();
                return true;
        }
    }
}
