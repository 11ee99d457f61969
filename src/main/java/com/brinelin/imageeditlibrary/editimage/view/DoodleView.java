package com.brinelin.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The doodle layer (S24 builds the tool); hides its strokes while the original is compared. */
public class DoodleView extends View {
    public boolean showOriginal;

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsNeedToShowOriginal(boolean show) {
        showOriginal = show;
        setAlpha(show ? 0f : 1f);
    }
}
