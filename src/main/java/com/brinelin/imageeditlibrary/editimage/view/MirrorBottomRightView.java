package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/** One part of the mirror tool's preview (S24 builds the tool). */
public class MirrorBottomRightView extends ImageView {
    public boolean isSaveMode;
    public Matrix matrix = new Matrix();

    public MirrorBottomRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
