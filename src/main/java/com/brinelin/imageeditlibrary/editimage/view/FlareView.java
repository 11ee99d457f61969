package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;

/** Flare tool's overlay (S24 builds the tool). */
public class FlareView extends android.view.View {
    public FlareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
