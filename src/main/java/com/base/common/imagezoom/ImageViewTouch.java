/*
 * Adds pinch zoom to ImageViewTouchBase: a ScaleGestureDetector scales userMatrix about the pinch
 * focus, and updateMatrix combines it with the fitted picture. zoom tracks the total scale and is
 * kept between 1 and 4. Turning scaling off resets both to no zoom and passes touches to the base
 * view.
 */
package com.base.common.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** ImageViewTouchBase with pinch zoom (1x to 4x), while scaling is enabled. */
public class ImageViewTouch extends ImageViewTouchBase {
    /** Told of flings on the picture; the editor hands one in and needs no callback from it. */
    public interface FlingListener {
    }

    boolean scaleEnabled = true;
    FlingListener flingListener;
    float zoom = 1.0F;
    final ScaleGestureDetector scaleDetector;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The limit applies to the total, not to each step: at zoom 3.5 a factor of 1.5
                // would give 5.25, so next is 4 and the matrix grows by 4 / 3.5.
                float next = Math.max(1.0F, Math.min(4.0F, zoom * detector.getScaleFactor()));
                // Scaling by next / zoom rather than by the raw factor keeps the matrix's scale
                // equal to zoom.
                userMatrix.postScale(next / zoom, next / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = next;
                updateMatrix();
                return true;
            }
        });
    }

    public void setFlingListener(FlingListener listener) {
        flingListener = listener;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
        if (!enabled) {
            zoom = 1.0F;
            userMatrix.reset();
            updateMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scaleEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Every touch is consumed while scaling is on, so the detector sees whole gestures.
        return true;
    }
}
