/*
 * An ImageView whose floating-click setter installs an ordinary click listener, replacing any
 * listener set before. The position getters return the view's current x and y, which include any
 * translation applied while dragging.
 */
package com.brivolor.function.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** The floating shutter the user may drag; a tap tells its listener. */
public class FloatingCameraButton extends ImageView {
    public FloatingCameraButton(Context context) {
        super(context);
    }

    public FloatingCameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFloatingCBClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public float getFloatButtonPositionX() {
        return getX();
    }

    public float getFloatButtonPositionY() {
        return getY();
    }
}
