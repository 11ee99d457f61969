package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;

/** Tilt-shift tool's preview (S24 builds the tool). */
public class TiltShiftImageView extends android.widget.ImageView {
    public TiltShiftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
