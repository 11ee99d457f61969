/*
 * Over the thumbnails the RecyclerView lays out, it draws shading outside the kept span, white
 * bars at both handles, a thin playhead line at leftPosition, and the optional trim time text.
 * Times map to x through toPosition and back through toTime, and both use the same centered
 * margin. setRangeWidth and setDuration must therefore be set before the handles line up. Touches
 * within 24 dp of a handle are kept for dragging, and all other touches go to the RecyclerView, so
 * the strip still scrolls.
 */
package com.garbetix.singleselector.videoclip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The thumbnail strip of the trim screen with two handles choosing the kept span [start, end] in
 * ms; a drag that starts near a handle moves it and reports the new span to the listener. The
 * strip's rangeWidth pixels stand for the whole duration, after a margin of (width - rangeWidth) / 2.
 */
public class VideoTrimRangeBar extends RecyclerView {
    /** Told each time a handle moves. */
    public interface Listener {
        void onTrimRangeChanged(long startMs, long endMs);
    }

    public RelativeLayout progressLayout;
    public RelativeLayout scrollPanelLayout;
    public RelativeLayout trimTimeLayout;
    public RelativeLayout leftHandleLayout;
    public RelativeLayout rightHandleLayout;
    public RelativeLayout leftShadowLayout;
    public RelativeLayout rightShadowLayout;
    public ImageView lineView;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public View coverView;
    /**
     * True from the down that picks a handle until the up that ends the drag.
     */
    public boolean dragging;
    /** The playhead line's position in pixels. */
    public int leftPosition;
    public int rightPosition;

    private final Paint paint = new Paint();
    private Listener listener;
    private int rangeWidth;
    private long durationMs;
    private long startMs;
    private long endMs;
    private String trimTimeText;
    /**
     * 0 means no handle, 1 the start handle and 2 the end handle.
     */
    private int draggedHandle;

    public VideoTrimRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setRangeWidth(int rangeWidth) {
        this.rangeWidth = rangeWidth;
    }

    public void setVideoTrimRangeBarListener(Listener listener) {
        this.listener = listener;
    }

    public void setDuration(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setTrimStartTime(long startMs) {
        this.startMs = startMs;
        invalidate();
    }

    public void setTrimEndTime(long endMs) {
        this.endMs = endMs;
        invalidate();
    }

    public void setTrimTimeText(String text) {
        trimTimeText = text;
        invalidate();
    }

    private int margin() {
        // Clamped to 0 when rangeWidth exceeds the view, so the strip then starts at the left
        // edge. For example, a width of 1080 and a rangeWidth of 900 give 90.
        return Math.max(0, (getWidth() - rangeWidth) / 2);
    }

    /** The x of a time in the video. */
    public int toPosition(int ms) {
        // With margin 90, rangeWidth 900 and a duration of 10000 ms, 2500 ms maps to 90 + 225 =
        // 315. With no duration, every time sits at the margin.
        return durationMs <= 0 ? margin() : margin() + Math.round(rangeWidth * (float) ms / durationMs);
    }

    private long toTime(float x) {
        // Inverse of toPosition, clamped to [0, durationMs]. With the numbers above, x 315 gives
        // back 2500 ms, and any x left of the margin gives 0.
        return rangeWidth <= 0 ? 0 : Math.max(0, Math.min(durationMs, Math.round((x - margin()) * durationMs / (double) rangeWidth)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit tolerance is 24 dp, for example 72 pixels at density 3.
        float slop = getResources().getDisplayMetrics().density * 24;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start handle wins when both are in reach, as when an empty span puts the
                // handles on top of each other.
                draggedHandle = Math.abs(event.getX() - toPosition((int) startMs)) <= slop ? 1
                        : Math.abs(event.getX() - toPosition((int) endMs)) <= slop ? 2 : 0;
                dragging = draggedHandle != 0;
                // Claiming the down keeps the rest of the gesture here instead of scrolling the
                // strip.
                return dragging || super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggedHandle == 0) {
                    return super.onTouchEvent(event);
                }
                long time = toTime(event.getX());
                if (draggedHandle == 1) {
                    // Each handle stops at the other, so start never passes end.
                    startMs = Math.min(time, endMs);
                } else {
                    endMs = Math.max(time, startMs);
                }
                if (listener != null) {
                    listener.onTrimRangeChanged(startMs, endMs);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dragging = false;
                    draggedHandle = 0;
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int left = toPosition((int) startMs);
        int right = toPosition((int) endMs);
        // Semi-transparent black shades everything outside the kept span.
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        // Each handle bar is 8 pixels wide and centered on its handle's x; the playhead line is 2
        // pixels wide.
        canvas.drawRect(left - 4, 0, left + 4, getHeight(), paint);
        canvas.drawRect(right - 4, 0, right + 4, getHeight(), paint);
        canvas.drawRect(leftPosition - 1, 0, leftPosition + 1, getHeight(), paint);
        if (trimTimeText != null) {
            paint.setTextSize(getResources().getDisplayMetrics().density * 12);
            // The text sits 8 pixels right of the start handle, with its baseline one text size
            // down from the top.
            canvas.drawText(trimTimeText, left + 8, paint.getTextSize(), paint);
        }
    }
}
