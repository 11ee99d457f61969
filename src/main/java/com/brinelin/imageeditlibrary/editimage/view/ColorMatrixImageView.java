package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;

/** Colour-matrix tool's preview (S24 builds the tool). */
public class ColorMatrixImageView extends android.widget.ImageView {
    public ColorMatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
