package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;

/** Colour-matrix tool's panel (bound only: the adjust page previews on the main picture). */
public class ColorMatrixImageView extends android.widget.ImageView {
    public ColorMatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
