package com.example.fontlibs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the text stickers over the picture being edited. */
public class FontStickerContentLayout extends FrameLayout {
    public FontStickerContentLayout(Context context) {
        super(context);
    }

    public FontStickerContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
