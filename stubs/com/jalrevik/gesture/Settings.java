// Stand-in for the GestureViews library's Settings: which gestures a GestureFrameLayout allows
// and its zoom bounds.
package com.jalrevik.gesture;

public class Settings {
    public boolean scaleEnabled = true;
    public boolean rotateEnabled = false;
    public boolean moveEnabled = true;
    public float maxScale = 2.0F;
    public float minScale = 0.0F;
    public float offsetX;
    public float offsetY;
    public float overScale = 2.0F;
    public float doubleTapZoom;
    /** The body screen's names for the pan, zoom and rotate switches. */
    public boolean r;
    public boolean t;
    public boolean w;

    public Settings setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
        return this;
    }

    public Settings setOverScale(float factor) {
        overScale = factor;
        return this;
    }
}
