package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;

/** Tilt-shift tool's panel (bound only: the tilt-shift page previews on the main picture). */
public class TiltShiftImageView extends android.widget.ImageView {
    public TiltShiftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
