package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The rotate tool's preview (S24 builds the tool); while saving it draws without its guides. */
public class RotateImageView extends ImageView {
    public boolean isToSaveBitmap;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsToSaveBitmap(boolean save) {
        isToSaveBitmap = save;
    }
}
