package com.base.common.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The button held down to see the picture before the edits. */
public class CompareButton extends ImageView {
    public CompareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
