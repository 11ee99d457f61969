package com.bramerel.solidcolorart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The chosen shape's icon shown over the photo while a shape is applied. */
public class ShapeView extends ImageView {
    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
