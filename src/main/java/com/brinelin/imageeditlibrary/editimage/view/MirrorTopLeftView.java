/*
 * Draws the top-left quarter of source, stretched to fill the view without flipping, under the
 * public matrix. MirrorPart.draw skips drawing while source is null or the view is not yet laid
 * out.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/** One part of the mirror tool's preview: the picture's top-left quarter. */
public class MirrorTopLeftView extends ImageView {
    public boolean isSaveMode;
    public Matrix matrix = new Matrix();
    public Bitmap source;

    public MirrorTopLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MirrorPart.draw(canvas, this, source, true, false, false, matrix);
    }
}
