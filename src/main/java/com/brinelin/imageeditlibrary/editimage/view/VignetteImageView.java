package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The vignette tool's preview (S24 builds the tool): the picture and the vignette's strength. */
public class VignetteImageView extends ImageView {
    private float paintAlpha;

    public VignetteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getPaintAlpha() {
        return paintAlpha;
    }

    public void setPaintAlpha(float alpha) {
        paintAlpha = alpha;
        invalidate();
    }

    public Bitmap getOriginBitmap() {
        return getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
    }
}
