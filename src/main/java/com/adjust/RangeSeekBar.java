/*
 * A horizontal slider drawn as a gradient track with a round thumb, holding a float kept within
 * the range read from XML attributes. Both touch and setProgress go through setValue, which
 * clamps, redraws and tells the listener the value, the maximum and whether the user caused it.
 * Touch turns the finger's x back into a value with the inverse of xOf, so the thumb centre
 * follows the finger. A drag is bracketed by onStartTrackingTouch on down and onStopTrackingTouch
 * on up or cancel.
 */
package com.adjust;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.camera12.iphone12.R;

import lib.adjust.RangeChangedListener;

/**
 * A slider over float values from rsb_min to rsb_max on a gradient track (rsb_start_color to
 * rsb_end_color). Dragging the thumb, or setProgress, reports the value to the listener.
 */
public class RangeSeekBar extends View {
    final float min;
    final float max;
    float value;
    Drawable progressDrawable;
    RangeChangedListener listener;
    final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        max = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        // The value defaults to min when rsb_value is absent; it is not clamped here, so an
        // attribute outside min..max is kept as given until the first setValue.
        value = a.getFloat(R.styleable.RangeSeekBar_rsb_value, min);
        progressDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                a.getColor(R.styleable.RangeSeekBar_rsb_start_color, 0xFF8E8E93),
                a.getColor(R.styleable.RangeSeekBar_rsb_end_color, 0xFFFFFFFF)});
        // The TypedArray is recycled only after every attribute, including both colours, has been
        // read from it.
        a.recycle();
        thumbPaint.setColor(0xFFFFFFFF);
    }

    public void setOnRangeChangedListener(RangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        // Changes made from code reach the listener too, with fromUser false, so a listener can
        // tell them from drags.
        setValue(progress, false);
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public void setProgressDrawable(Drawable drawable) {
        progressDrawable = drawable;
        invalidate();
    }

    void setValue(float progress, boolean fromUser) {
        // With min 0 and max 100, 130 becomes 100 and -5 becomes 0; the listener receives the
        // clamped value.
        value = Math.max(min, Math.min(max, progress));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, value, max, fromUser);
        }
    }

    float thumbRadius() {
        // The thumb's diameter is two thirds of the view height, and the track is inset by this
        // radius at both ends.
        return getHeight() / 3f;
    }

    /** The thumb's centre for a value. */
    float xOf(float v) {
        float r = thumbRadius();
        // Maps a value linearly onto x within [r, width - r]: with width 300 and height 60 (r 20),
        // min 0 and max 100, value 50 gives 20 + 260 * 0.5 = 150.
        return r + (getWidth() - 2 * r) * (v - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        float cy = getHeight() / 2f;
        // The track spans the same x range as the thumb's centre and is 2r/3 tall around the
        // vertical middle.
        progressDrawable.setBounds(Math.round(r), Math.round(cy - r / 3), Math.round(getWidth() - r), Math.round(cy + r / 3));
        progressDrawable.draw(canvas);
        // The thumb is drawn after the track so it lies on top of it.
        canvas.drawCircle(xOf(value), cy, r, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float r = thumbRadius();
        // Inverse of xOf: with the numbers above, a touch at x 150 gives 100 * 130 / 260 = 50.
        // Math.max(1, ...) keeps the divisor positive when the view is narrower than the thumb;
        // values off the track are clamped by setValue.
        float v = min + (max - min) * (event.getX() - r) / Math.max(1, getWidth() - 2 * r);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the gesture once the drag has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    // Start is reported before the first value, so a listener sees start, then
                    // changes, then stop.
                    listener.onStartTrackingTouch(this, true);
                }
                setValue(v, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setValue(v, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position counts as a last change before stop is reported.
                setValue(v, true);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
        }
        // Any other action gets View's default handling.
        return super.onTouchEvent(event);
    }
}
