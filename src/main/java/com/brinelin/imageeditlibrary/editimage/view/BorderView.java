package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** The border tool's preview (S24 builds the tool). */
public class BorderView extends View {
    public BorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** What the view shows, as a bitmap of its size. */
    public Bitmap getCompoundBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
