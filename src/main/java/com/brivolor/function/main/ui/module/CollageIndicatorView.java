package com.brivolor.function.main.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Marks which cells of a collage are already shot. */
public class CollageIndicatorView extends View {
    public int cells, shot;

    public CollageIndicatorView(Context context) {
        super(context);
    }

    public CollageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
