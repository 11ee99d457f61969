/*
 * A RelativeLayout with only the XML constructor; it measures and lays out exactly as
 * RelativeLayout does.
 */
package com.brinelin.imageeditlibrary.tiltshift;

import android.content.Context;
import android.util.AttributeSet;

/** Holder of the tilt-shift preview. */
public class SquareRelativeLayout extends android.widget.RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
