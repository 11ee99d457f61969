package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** The frame tool's overlay (S24 builds the tool); selectedFrame 0 is none. */
public class FrameView extends View {
    public int selectedFrame;

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** What the view shows, as a bitmap of its size. */
    public Bitmap getFrameCanvasBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
