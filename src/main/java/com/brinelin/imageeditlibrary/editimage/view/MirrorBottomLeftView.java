/*
 * Draws the top-left quarter of source, stretched to the view and flipped vertically about the
 * view's centre, combined with this view's public matrix. MirrorPart.draw does the work and draws
 * nothing until source is set and the view has a width.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/** One part of the mirror tool's preview: the top-left quarter flipped upside down. */
public class MirrorBottomLeftView extends ImageView {
    public boolean isSaveMode;
    public Matrix matrix = new Matrix();
    public Bitmap source;

    public MirrorBottomLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MirrorPart.draw(canvas, this, source, true, false, true, matrix);
    }
}
